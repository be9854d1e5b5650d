/*
 * Coroutine state machine for a suspend block that holds an Android Context. On first entry it
 * builds a cold flow from PowerAwareDelay, collects only its first element, and returns that
 * element as the block's result. Label 0 starts the work, and label 1 marks the resumption after
 * first() suspends.
 */
package com.zenbevio.gamesdk.crypto;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.zenbevio.gamesdk.util.XorDecoder;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Suspend block that runs {@link PowerAwareDelay} as a flow and awaits its result.
 */
public final class ContextSuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Context context;

    public ContextSuspendTask(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // first() returns this sentinel when it suspends instead of finishing at once, which tells
        // the block to hand control back to its caller.
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = this.label;
        // Any label other than 0 or 1 means the machine was resumed in a state it never sets.
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(XorDecoder.xorDecode(new byte[]{},
                        new byte[]{}));
            }
            // On resumption, result holds either the flow's first element or a failure, which
            // throwOnFailure rethrows.
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            Flow flow = FlowKt.flow(new PowerAwareDelay(this.context, null));
            // The label must be set before calling first(), so that resumption lands in the
            // state-1 branch.
            this.label = 1;
            result = FlowKt.first(flow, this);
            if (result == suspended) {
                return suspended;
            }
        }
        return result;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ContextSuspendTask(this.context, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invoke runs a fresh instance, so every run gets its own label.
        return new ContextSuspendTask(this.context, (Continuation) completion).invokeSuspend(Unit.INSTANCE);
    }
}
