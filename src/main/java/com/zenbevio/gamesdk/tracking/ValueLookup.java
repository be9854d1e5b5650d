/*
 * Resolves a set of string keys to a map of their values.
 */
package com.zenbevio.gamesdk.tracking;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ValueLookup {
    @NotNull
    Map<String, Object> resolveValues(@NotNull String... keys);
}
