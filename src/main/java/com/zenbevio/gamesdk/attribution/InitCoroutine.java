/*
 * Hand-written suspend state machine that waits for a Boolean on AttributionListener.errorChannel.
 * When the value is true, it runs AppInitCoroutine on the IO dispatcher, passing this coroutine's
 * app id and key and the context from Initializer.getConfig(). The step field records where to
 * resume after each suspension: 0 means fresh, 1 means after the channel receive, and 2 means
 * after withContext. Every path that completes normally clears AnalyticsInitializer.trackingJob
 * before returning Unit.
 */
package com.zenbevio.gamesdk.attribution;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.SendChannel;

import com.zenbevio.gamesdk.activitytracker.ActivityTracker;
import com.zenbevio.gamesdk.activitytracker.Initializer;
import com.zenbevio.gamesdk.util.XorDecoder;

public final class InitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the receive, 1 after it, 2 after the init call; any other value
     * throws.
     */
    public int step;
    public final String appId;
    public final String appKey;

    public InitCoroutine(String appId, String appKey, Continuation continuation) {
        super(2, continuation);
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String identifier = getAppId(this);
        String appToken = getAppKey(this);
        return new InitCoroutine(identifier, appToken, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Creates a new coroutine and starts it with Unit. The returned value is either
        // COROUTINE_SUSPENDED or Unit.
        return invokeSuspendOn(
                (InitCoroutine) create(coroutineScope, (Continuation) continuation),
                unitValue());
    }

    /* 协程内执行初始化 */
    @Override
    public final Object invokeSuspend(Object suspendState) {
        Object suspended = getCoroutineSuspended();
        int step = getStep(this);

        switch (step) {
            case 0:
                throwOnFailure(suspendState);
                SendChannel semaphore = getErrorChannel();
                // The step is set before receiving so that, if the receive suspends, the framework
                // re-enters invokeSuspend in case 1 with the received value as suspendState.
                setStep(this, 1);

                // The receive returns either the value at once or COROUTINE_SUSPENDED. Only in the
                // second case does the method return and wait.
                suspendState = receiveFrom(semaphore, this);
                if (suspendState == suspended) {
                    return suspended; // 挂起等待结果
                }
                break; // 继续执行后续逻辑

            case 1:
                // Re-entry after a suspended receive; a failed receive is rethrown here.
                throwOnFailure(suspendState);
                break; // 继续执行后续逻辑

            case 2:
                // Re-entry after a suspended withContext. The init result itself is ignored; only
                // a failure resume value is rethrown.
                throwOnFailure(suspendState);
                setTrackingJob(null);
                return unitValue();

            default:
                String errorMessage = decodeName(new byte[]{}, new byte[]{});
                throw new IllegalStateException(errorMessage);
        }

        // The channel must deliver a Boolean. True runs the init, while false skips straight to
        // clearing the tracking job.
        boolean success = unboxBoolean((Boolean) suspendState);

        if (success) {
            getConfig();
            Context entryContext = contextOf(getEntry());

            /* 切换调度器执行初始化 */
            CoroutineDispatcher ioContext = getDispatcher();
            // A template instance with a null continuation. withContext starts it through create,
            // which copies the id, key and context into a coroutine with a real continuation.
            AppInitCoroutine nextStep = new AppInitCoroutine(getAppId(this), getAppKey(this), entryContext, null);

            // Step 2 is set before the call, so a suspended withContext resumes in case 2.
            setStep(this, 2);
            // AppInitCoroutine boxes its own caught failures in a ResultBox, so those failures
            // arrive here as a normal result rather than as an exception.
            Object result = withContext(ioContext, nextStep, this);
            if (result == suspended) {
                return suspended;
            }
        }
        // Reached when the value was false or when withContext finished without suspending; both
        // paths clear the job, the same as case 2.
        setTrackingJob(null);
        return unitValue();
    }

    private static int getStep(InitCoroutine coroutine) {
        return coroutine.step;
    }

    private static String getAppId(InitCoroutine coroutine) {
        return coroutine.appId;
    }

    private static String getAppKey(InitCoroutine coroutine) {
        return coroutine.appKey;
    }

    private static void setStep(InitCoroutine coroutine, int step) {
        coroutine.step = step;
    }

    private static SendChannel getErrorChannel() {
        return AttributionListener.errorChannel;
    }

    private static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    private static boolean unboxBoolean(Boolean value) {
        return value;
    }

    private static Context contextOf(ActivityTracker entry) {
        return entry.getContext();
    }

    private static ActivityTracker getEntry() {
        return Initializer.getConfig();
    }

    private static Initializer getConfig() {
        return ActivityTracker.sharedHelper;
    }

    private static String decodeName(byte[] data, byte[] key) {
        return XorDecoder.xorDecode(data, key);
    }

    private static void setTrackingJob(Job value) {
        AnalyticsInitializer.trackingJob = value;
    }

    private static Object getCoroutineSuspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    private static Object invokeSuspendOn(InitCoroutine coroutine, Object argument) {
        return coroutine.invokeSuspend(argument);
    }

    private static Object receiveFrom(SendChannel channel, Continuation continuation) {
        // The channel must actually be a BufferedChannel, or the cast throws.
        return ((BufferedChannel) channel).receive(continuation);
    }

    private static Unit unitValue() {
        return Unit.INSTANCE;
    }

    private static CoroutineDispatcher getDispatcher() {
        return Dispatchers.getIO();
    }

    private static Object withContext(CoroutineContext context, Function2 block,
                                      Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
