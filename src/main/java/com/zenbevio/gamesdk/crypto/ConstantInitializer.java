/*
 * A Kotlin no-argument lambda singleton that, when invoked, returns a string produced by
 * XOR-decoding a stored byte sequence with a stored secret through XorDecoder.
 */
package com.zenbevio.gamesdk.crypto;

import kotlin.jvm.functions.Function0;

import com.zenbevio.gamesdk.util.XorDecoder;

import kotlin.jvm.internal.Lambda;

public final class ConstantInitializer extends Lambda implements Function0 {
    public static final ConstantInitializer INSTANCE;

    private static String xorWith(byte[] ciphertext, byte[] secret) {
        return XorDecoder.xorDecode(ciphertext, secret);
    }

    @Override
    public final Object invoke() {
        // The decoding runs again on every call, because no result is cached here.
        return xorWith(new byte[]{}, new byte[]{});
    }

    static {
        INSTANCE = new ConstantInitializer();
    }

    public ConstantInitializer() {
        super(0);
    }
}
