/*
 * Singleton that returns two configuration strings, each decoded through XorDecoder.xorDecode from
 * byte arrays inside the method, on every call and without caching.
 */
package com.zenbevio.gamesdk.coroutines;

import com.zenbevio.gamesdk.util.XorDecoder;

public final class ConfigStrings {
    public static final ConfigStrings INSTANCE = new ConfigStrings();

    public final String getConfigValueOne() {
        return XorDecoder.xorDecode(new byte[]{}, new byte[]{});
    }

    public final String getConfigValueTwo() {
        return XorDecoder.xorDecode(new byte[]{}, new byte[]{});
    }
}
