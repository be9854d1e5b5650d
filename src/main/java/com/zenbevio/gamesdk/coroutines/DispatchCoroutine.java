/*
 * Kotlin suspend-lambda state machine that awaits RequestManager.sendBlocking for one BaseEvent
 * and then completes with Unit, whatever result it got. label 0 is the first entry. If
 * sendBlocking suspends, the coroutine later re-enters at label 1, where only the failure check
 * runs before it completes.
 */
package com.zenbevio.gamesdk.coroutines;

import com.zenbevio.gamesdk.reporting.BaseEvent;
import com.zenbevio.gamesdk.util.XorDecoder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Fire and forget: sends the event through sendBlocking and drops the result.
 */
public final class DispatchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseEvent event;
    public int label;

    public DispatchCoroutine(BaseEvent baseEvent, Continuation completion) {
        super(2, completion);
        this.event = baseEvent;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Each create copies the event into a fresh instance, so every launch runs its own state
        // machine starting at label 0.
        return new DispatchCoroutine(this.event, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DispatchCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int state = this.label;
        if (state == 0) {
            ResultKt.throwOnFailure(obj);
            this.label = 1;
            // label is set to 1 before the call so that a resume after suspension lands in the
            // state-1 branch. A value returned without suspending falls through straight to Unit.
            if (RequestManager.sendBlocking(this.event, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        } else if (state == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            // Any other label means the coroutine was resumed after it had already completed.
            throw new IllegalStateException(XorDecoder.decodeText(new byte[0], new byte[0]));
        }
        return Unit.INSTANCE;
    }
}
