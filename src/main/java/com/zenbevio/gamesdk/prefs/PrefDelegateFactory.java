/*
 * Creates encrypted string preference delegates whose default value is empty.
 */
package com.zenbevio.gamesdk.prefs;

public final class PrefDelegateFactory {
    public static PrefStringDelegate forKey(String key) {
        return new PrefStringDelegate(key, "");
    }
}
