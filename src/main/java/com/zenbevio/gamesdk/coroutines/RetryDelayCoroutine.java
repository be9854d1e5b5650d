/*
 * Predicate for retryWhen that receives the attempt count, which starts at zero. It returns FALSE
 * once the count reaches MAX_RETRIES; otherwise it waits DELAY_MILLIS and returns TRUE so the
 * upstream flow runs again. The cause is never inspected, so every exception type is retried the
 * same way.
 */
package com.zenbevio.gamesdk.coroutines;

import com.zenbevio.gamesdk.util.XorDecoder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.DelayKt;

/**
 * retryWhen predicate of sendBlocking: retries a failed post after a delay, at most MAX_RETRIES times.
 */
public final class RetryDelayCoroutine extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public static final int MAX_RETRIES = 3;
    public static final long DELAY_MILLIS = 1000L;
    public long attempt;
    public int label;

    public RetryDelayCoroutine(Continuation completion) {
        super(4, completion);
    }

    @Override
    public final Object invoke(Object collector, Object cause, Object attempt, Object completion) {
        RetryDelayCoroutine coroutine = new RetryDelayCoroutine((Continuation) completion);
        // Only the attempt argument is kept; the collector and the cause are discarded.
        coroutine.attempt = (Long) attempt;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int state = this.label;
        if (state == 0) {
            ResultKt.throwOnFailure(obj);
            // Tracing the counts: attempts 0, 1 and 2 each wait about 1 s and retry, and attempt 3
            // stops. That gives at most four tries in total with roughly 3 s of waiting between
            // them.
            if (this.attempt >= MAX_RETRIES) {
                return Boolean.FALSE;
            }
            this.label = 1;
            // The delay is fixed at DELAY_MILLIS for every retry and does not grow.
            if (DelayKt.delay(DELAY_MILLIS, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        } else if (state == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(XorDecoder.decodeText(new byte[0], new byte[0]));
        }
        return Boolean.TRUE;
    }
}
