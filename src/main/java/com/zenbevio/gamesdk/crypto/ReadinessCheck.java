/*
 * Suspend block with no suspension points. It rethrows any failure passed in, then returns
 * InterstitialAdController's isReady() value as its result.
 */
package com.zenbevio.gamesdk.crypto;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.zenbevio.gamesdk.ads.InterstitialAdController;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Suspend block that reports whether the interstitial controller is ready.
 */
public final class ReadinessCheck extends SuspendLambda implements Function2<Object, Object, Object> {

    private static boolean isInterstitialReady() {
        return InterstitialAdController.INSTANCE.isReady();
    }

    public ReadinessCheck(Continuation completion) {
        super(2, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The boolean is autoboxed into a Boolean because invokeSuspend returns Object.
        return isInterstitialReady();
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ReadinessCheck(completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke builds a new instance with the caller's continuation and runs it at once,
        // with Unit as the starting result.
        return new ReadinessCheck((Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }
}
