/*
 * No-argument lambda singleton that PrefStringDelegate passes to LazyKt.lazy, and its output
 * becomes the key bytes for AesCipher. Small static helpers wrap each StringBuilder, String and
 * charset call, so invoke reads as one nested expression.
 */
package com.zenbevio.gamesdk.prefs;

import java.nio.charset.Charset;

import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

import com.zenbevio.gamesdk.coroutines.ConfigStrings;

import kotlin.jvm.internal.Lambda;

/**
 * Builds the preference cipher key: both config values joined, reversed and encoded as UTF-8.
 */
public final class KeyInitializer extends Lambda implements Function0 {
    public static final KeyInitializer INSTANCE;

    static {
        INSTANCE = new KeyInitializer();
    }

    public KeyInitializer() {
        super(0);
    }

    private static CharSequence reverse(CharSequence sb) {
        return new StringBuilder(sb).reverse();
    }

    private static String valueOne(ConfigStrings provider) {
        return provider.getConfigValueOne();
    }

    private static String valueTwo(ConfigStrings provider) {
        return provider.getConfigValueTwo();
    }

    private static byte[] encode(String str, Charset charset) {
        return str.getBytes(charset);
    }

    private static ConfigStrings configStrings() {
        return ConfigStrings.INSTANCE;
    }

    private static Charset charset() {
        return Charsets.UTF_8;
    }

    private static StringBuilder append(StringBuilder sb, String value) {
        return sb.append(value);
    }

    private static String build(StringBuilder sb) {
        return sb.toString();
    }

    private static String asString(Object obj) {
        return obj.toString();
    }

    @Override
    public final Object invoke() {
        // A new builder for each call keeps invocations independent. Through Lazy, this normally
        // runs once per PrefStringDelegate.
        final StringBuilder sb = new StringBuilder();
        final ConfigStrings provider = configStrings();
        // The order matters. Value one is appended before value two and the whole text is then
        // reversed. For example, "ab" and "cd" give "abcd", which becomes "dcba", and the result
        // is the UTF-8 bytes of "dcba". Reversing each part before joining would give "badc"
        // instead.
        return encode(
                asString(reverse(build(append(append(sb, valueOne(provider)), valueTwo(provider))))),
                charset()
        );
    }
}
