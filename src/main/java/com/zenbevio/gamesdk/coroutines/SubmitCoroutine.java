/*
 * Coroutine body launched by RequestManager.sendSuspend: it sends one BaseEvent through
 * RequestManager.sendBlocking and resumes the waiting caller, held as a CancellableContinuation,
 * with the Result that comes back.
 */
package com.zenbevio.gamesdk.coroutines;

import com.zenbevio.gamesdk.payloads.Result;
import com.zenbevio.gamesdk.reporting.BaseEvent;
import com.zenbevio.gamesdk.util.XorDecoder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CancellableContinuation;

public final class SubmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CancellableContinuation continuation;
    public final BaseEvent event;
    public int label;

    public SubmitCoroutine(BaseEvent baseEvent, CancellableContinuation cancellableContinuation, Continuation completion) {
        super(2, completion);
        this.event = baseEvent;
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each run gets a fresh instance with the same event and waiter; the launch argument obj
        // is not kept.
        return new SubmitCoroutine(this.event, this.continuation, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SubmitCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = this.label;
        // Label 1 means the coroutine is resumed after sendBlocking suspended; a failure is
        // rethrown into the launched job instead of being delivered to the waiting caller.
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(XorDecoder.decodeText(new byte[0], new byte[0]));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            BaseEvent baseEvent = this.event;
            this.label = 1;
            // The label is set before the call so that a suspension resumes in the branch above.
            obj = RequestManager.sendBlocking(baseEvent, this);
            if (obj == suspended) {
                return suspended;
            }
        }
        // The cast assumes that the first value from sendBlocking is a Result.
        Result result = (Result) obj;
        // Only resume the waiting caller while it is still active
        if (this.continuation.isActive()) {
            CancellableContinuation cancellableContinuation = this.continuation;
            cancellableContinuation.resumeWith(result);
        }
        return Unit.INSTANCE;
    }
}
