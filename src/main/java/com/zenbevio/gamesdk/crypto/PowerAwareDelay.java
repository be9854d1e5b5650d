/*
 * Flow builder block that waits until PowerManager.isInteractive() is true, checking again every
 * CHECK_INTERVAL_MILLIS, then emits a single TRUE and completes. label 1 marks a suspension inside
 * the delay. On re-entry from label 1, the method starts over from the top and checks the device
 * state again. label 2 marks a suspension inside emit, and re-entry there finishes immediately, so
 * each collection receives at most one value.
 */
package com.zenbevio.gamesdk.crypto;

import android.content.Context;
import android.os.PowerManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

import com.zenbevio.gamesdk.util.XorDecoder;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.DelayKt;

/**
 * Flow block that emits once the device is interactive, checking again after a delay while it
 * is not.
 */
public final class PowerAwareDelay extends SuspendLambda implements Function2<Object, Object, Object> {
    public static final long CHECK_INTERVAL_MILLIS = 1000L;
    public final Context context;
    public Object collector;
    public int label;

    public PowerAwareDelay(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        PowerAwareDelay coroutine = new PowerAwareDelay(this.context, completion);
        coroutine.collector = value;
        return coroutine;
    }

    @Override
    public final Object invoke(Object collector, Object completion) {
        return ((PowerAwareDelay) create(collector, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = this.label;
        // Any label outside 0 to 2 means the method was entered in a state this machine never
        // sets.
        if (state < 0 || state > 2) {
            throw new IllegalStateException(XorDecoder.xorDecode(new byte[]{}, new byte[]{}));
        }
        ResultKt.throwOnFailure(result);
        // Re-entry after emit completes without checking the device again.
        if (state == 2) {
            return Unit.INSTANCE;
        }
        // The service is looked up again each time the method is entered, including every re-entry
        // after a delay.
        PowerManager powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        // For example, if the device becomes interactive 2.5 s after the first check, the checks
        // at about 0, 1 and 2 s see false and the one at about 3 s passes, so TRUE is emitted
        // roughly 3 s in.
        while (!powerManager.isInteractive()) {
            this.label = 1;
            if (DelayKt.delay(CHECK_INTERVAL_MILLIS, this) == suspended) {
                return suspended;
            }
        }
        this.label = 2;
        if (((FlowCollector) this.collector).emit(Boolean.TRUE, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
