/*
 * Three-argument suspend lambda used as a Flow catch block. Given the downstream FlowCollector and
 * the caught Throwable, it emits one failed Result whose body is the throwable's toString(), so
 * collectors receive a Result instead of the exception.
 */
package com.zenbevio.gamesdk.coroutines;

import com.zenbevio.gamesdk.payloads.ResultFactory;
import com.zenbevio.gamesdk.util.XorDecoder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * catch block of sendBlocking: emits a failure Result for the error that remains.
 */
public final class ErrorReportCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public FlowCollector collector;
    public Throwable cause;
    public int label;

    public ErrorReportCoroutine(Continuation completion) {
        super(3, completion);
    }

    @Override
    public final Object invoke(Object collector, Object cause, Object completion) {
        // Each caught error gets a fresh instance. Collector and cause are kept in fields because
        // invokeSuspend still needs them if it re-enters after emit suspends.
        ErrorReportCoroutine coroutine = new ErrorReportCoroutine((Continuation) completion);
        coroutine.collector = (FlowCollector) collector;
        coroutine.cause = (Throwable) cause;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int state = this.label;
        if (state == 0) {
            ResultKt.throwOnFailure(obj);
            this.label = 1;
            // For example, if the cause is an UncheckedIOException wrapping IOException("HTTP
            // 500"), the body is "java.io.UncheckedIOException: java.io.IOException: HTTP 500" and
            // success is false.
            if (this.collector.emit(ResultFactory.failure(this.cause.toString()), this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        } else if (state == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(XorDecoder.decodeText(new byte[0], new byte[0]));
        }
        return Unit.INSTANCE;
    }
}
