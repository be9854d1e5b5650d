/*
 * Coroutine body that fetches a Result for one Request and hands it to a waiting
 * CancellableContinuation. It runs a SourceResultCoroutine through RequestManager.runWithRetries,
 * turns any failure into a failure Result, and resumes the waiter with that Result. The waiter
 * therefore receives a Result whether or not the request succeeded.
 */
package com.zenbevio.gamesdk.coroutines;

import com.zenbevio.gamesdk.api.Request;
import com.zenbevio.gamesdk.payloads.Result;
import com.zenbevio.gamesdk.payloads.ResultFactory;
import com.zenbevio.gamesdk.util.XorDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CancellableContinuation;
import unnamed.ResultValue;

public final class ResponseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public Object result;
    public final CancellableContinuation continuation;
    public final Request request;

    public ResponseCoroutine(CancellableContinuation continuation, Request request, Continuation completion) {
        super(2, completion);
        this.continuation = continuation;
        this.request = request;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        ResponseCoroutine coroutine = new ResponseCoroutine(continuation, this.request, completion);
        coroutine.result = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResponseCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;
        Object outcome = null;
        Throwable failure = null;
        // Label 1 means the coroutine is resumed after runWithRetries suspended, and obj holds its
        // value or its failure.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(XorDecoder.decodeText(new byte[0], new byte[0]));
            }
            try {
                ResultKt.throwOnFailure(obj);
            } catch (Throwable th) {
                failure = th;
            }
        } else {
            ResultKt.throwOnFailure(obj);
            Request request = this.request;
            try {
                RequestManager requestManager = RequestManager.instance;
                SourceResultCoroutine block = new SourceResultCoroutine(request, null);
                this.label = 1;
                // Up to 299 attempts 150 ms apart; if all of them fail, about 299 × 150 = 44,850
                // ms of delay passes before the last error reaches this point.
                obj = requestManager.runWithRetries(299, 150L, block, this);
                if (obj == coroutineSuspended) {
                    return coroutineSuspended;
                }
            } catch (Throwable th) {
                failure = th;
            }
        }
        if (failure == null) {
            try {
                // A value that isn't a Result fails the cast and is handled like any other
                // failure.
                outcome = (Result) obj;
            } catch (Throwable th) {
                failure = th;
            }
        }
        if (failure != null) {
            outcome = ResultKt.createFailure(failure);
        }
        // A failure becomes ResultFactory.failure with the throwable's toString() as its text, so
        // the waiter is resumed with a Result rather than an exception.
        Throwable exceptionOrNull = ResultValue.exceptionOrNull(outcome);
        Result response = (Result) (exceptionOrNull != null
                ? ResultFactory.failure(exceptionOrNull.toString())
                : outcome);
        // Only resume the waiting caller while it is still active
        if (continuation.isActive()) {
            CancellableContinuation waiting = continuation;
            waiting.resumeWith(response);
        }
        return Unit.INSTANCE;
    }
}
