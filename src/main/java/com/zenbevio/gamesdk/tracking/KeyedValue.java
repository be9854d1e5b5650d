/*
 * Pairs a string key with a cancellable continuation that awaits its value.
 */
package com.zenbevio.gamesdk.tracking;

import kotlinx.coroutines.CancellableContinuation;

public final class KeyedValue {
    public final String key;
    public final CancellableContinuation<Object> value;

    public KeyedValue(String key, CancellableContinuation<Object> value) {
        this.key = key;
        this.value = value;
    }
}
