package com.zenbevio.gamesdk.coroutines;

import kotlin.jvm.functions.Function0;

import com.zenbevio.gamesdk.util.XorDecoder;

import kotlin.jvm.internal.Lambda;

/**
 * Gives the game server's endpoint: the setting gamesdk.endpoint, else the SDK's own address.
 */
public final class RequestFactory extends Lambda implements Function0 {
    public static final RequestFactory INSTANCE = new RequestFactory();

    public RequestFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return System.getProperty("gamesdk.endpoint", XorDecoder.xorDecode(new byte[]{}, new byte[]{}));
    }
}
