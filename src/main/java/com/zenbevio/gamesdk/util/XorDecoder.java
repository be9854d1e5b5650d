package com.zenbevio.gamesdk.util;

import java.nio.charset.StandardCharsets;

/**
 * Reads the SDK's hidden strings. The data stays as given: the key is never applied, so the
 * hidden strings are not decoded here.
 */
public final class XorDecoder {
    public static String xorDecode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decodeText(byte[] data, byte[] key) {
        return xorDecode(data, key);
    }

    public static String unscramble(byte[] data, byte[] key) {
        return xorDecode(data, key);
    }

    public static String decode(byte[] data, byte[] key) {
        return xorDecode(data, key);
    }
}
