/*
 * Sends reporting events using coroutines. submit launches a DispatchCoroutine and returns at
 * once. sendSuspend launches a SubmitCoroutine and suspends the caller until that coroutine
 * resumes it with a Result. SubmitCoroutine in turn calls sendBlocking, which takes the first
 * value of a flow built around HttpPostCoroutine, and every launch runs in a scope from newScope.
 * runWithRetries is a hand-written suspend state machine: its locals are kept in a
 * RetryContinuation between suspensions, and RetryContinuation.invokeSuspend calls back into it to
 * resume.
 */
package com.zenbevio.gamesdk.coroutines;

import com.zenbevio.gamesdk.errors.ExceptionContext;
import com.zenbevio.gamesdk.reporting.BaseEvent;
import com.zenbevio.gamesdk.util.XorDecoder;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.flow.FlowKt;
import unnamed.ErrorHandler;
import unnamed.FlowOperator;

public final class RequestManager {
    /**
     * Shared instance through which ResponseCoroutine calls runWithRetries, the only instance
     * method here.
     */
    public static final RequestManager instance = new RequestManager();
    /**
     * Built from RequestFactory.INSTANCE the first time its value is read; LazyKt.lazy without a
     * mode argument synchronizes that first initialization.
     */
    public static final Lazy requestFactoryLazy = LazyKt.lazy(RequestFactory.INSTANCE);

    /**
     * Nothing comes back to the caller, and the launched job is not kept, so it can't be awaited
     * or cancelled from here.
     */
    public static void submit(BaseEvent baseEvent) {
        BuildersKt.launch(newScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DispatchCoroutine(baseEvent, null));
    }

    /**
     * Flows are cold, so nothing runs until first collects; the inner FlowOperator wraps the
     * HttpPostCoroutine flow with RetryDelayCoroutine, the outer wraps that with
     * ErrorReportCoroutine, and the first emitted value is returned through continuation.
     */
    public static final Object sendBlocking(BaseEvent baseEvent, SuspendLambda continuation) {
        return FlowKt.first(
                new FlowOperator(
                        new FlowOperator(
                                FlowKt.flow(new HttpPostCoroutine(baseEvent, null)),
                                new RetryDelayCoroutine(null), 1),
                        new ErrorReportCoroutine(null), 0), continuation);
    }

    // Runs the block up to retryCount times, waiting delayMs after each failure;
    // with no retries it runs once and wraps a failure in IllegalArgumentException.
    public final Object runWithRetries(int retryCount, long delayMs, SourceResultCoroutine block, ContinuationImpl continuation) {
        // Starts as the given block but is replaced by the saved block on resume, because
        // RetryContinuation resumes this method with a null block.
        Function1 function1 = block;
        RetryContinuation retryContinuation;
        // A RetryContinuation with the sign bit set is being resumed: the bit is cleared and its
        // saved fields are used; any other continuation is a fresh call and gets a new
        // RetryContinuation wrapping it.
        if (continuation instanceof RetryContinuation
                && (((RetryContinuation) continuation).resultState & Integer.MIN_VALUE) != 0) {
            retryContinuation = (RetryContinuation) continuation;
            retryContinuation.resultState = retryContinuation.resultState - Integer.MIN_VALUE;
        } else {
            retryContinuation = new RetryContinuation(this, continuation);
        }
        Object obj = retryContinuation.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Resume point: 0 fresh call, 1 single run without retries, 2 waiting on an attempt, 3
        // waiting on the delay after a failure; any other value is rejected.
        int resultState = retryContinuation.resultState;
        Exception exception;
        finished: {
            int attempt;
            retry: {
                Exception failure;
                if (resultState != 0) {
                    if (resultState != 1) {
                        int index;
                        Object lastResult;
                        if (resultState != 2) {
                            if (resultState != 3) {
                                throw new IllegalStateException(XorDecoder.decodeText(new byte[0], new byte[0]));
                            }
                            // Resumed after the delay: the loop's locals are restored and control
                            // moves to the next attempt, index + 1.
                            index = retryContinuation.index;
                            delayMs = retryContinuation.delayMillis;
                            retryCount = retryContinuation.label;
                            exception = retryContinuation.lastError;
                            lastResult = retryContinuation.lastResult;
                            function1 = retryContinuation.block;
                            ResultKt.throwOnFailure(obj);
                        } else {
                            // Resumed after an attempt suspended: success leaves with that value,
                            // while a failure is recorded and starts the delay the same way the
                            // loop's catch does.
                            index = retryContinuation.index;
                            delayMs = retryContinuation.delayMillis;
                            retryCount = retryContinuation.label;
                            exception = retryContinuation.lastError;
                            lastResult = retryContinuation.lastResult;
                            function1 = retryContinuation.block;
                            try {
                                ResultKt.throwOnFailure(obj);
                                break finished;
                            } catch (Exception e) {
                                exception = e;
                                retryContinuation.block = function1;
                                retryContinuation.lastResult = lastResult;
                                retryContinuation.lastError = exception;
                                retryContinuation.label = retryCount;
                                retryContinuation.delayMillis = delayMs;
                                retryContinuation.index = index;
                                retryContinuation.resultState = 3;
                                if (DelayKt.delay(delayMs, retryContinuation) == suspended) {
                                    return suspended;
                                }
                            }
                        }
                        obj = lastResult;
                        attempt = index + 1;
                        break retry;
                    }
                    // State 1: the single run finished after suspending; its value is returned as
                    // is, and a failure is wrapped below.
                    try {
                        ResultKt.throwOnFailure(obj);
                        return obj;
                    } catch (Exception e) {
                        failure = e;
                    }
                } else {
                    ResultKt.throwOnFailure(obj);
                    // Any positive count enters the retry loop at attempt 0 with no result and no
                    // error yet; zero or a negative count runs the block once.
                    if (retryCount > 0) {
                        obj = null;
                        attempt = 0;
                        exception = null;
                        break retry;
                    }
                    try {
                        retryContinuation.resultState = 1;
                        obj = block.invoke(retryContinuation);
                        if (obj == suspended) {
                            return suspended;
                        }
                        return obj;
                    } catch (Exception e) {
                        failure = e;
                    }
                }
                // The single run's failure reaches the caller as IllegalArgumentException with the
                // original exception as its cause.
                throw new IllegalArgumentException(XorDecoder.decodeText(new byte[0], new byte[0]), failure);
            }
            // Example: with retryCount 3, delayMs 150 and every attempt failing, attempts 0, 1 and
            // 2 each fail and wait 150 ms; attempt then reaches 3, the loop exits with obj still
            // null, and the last exception is thrown after 450 ms of waiting.
            while (true) {
                if (attempt < retryCount) {
                    // Throws CancellationException once the caller's job is cancelled, so a
                    // cancelled caller stops retrying.
                    JobKt.ensureActive(retryContinuation.getContext());
                    try {
                        // Every local is saved before invoking, since a suspension returns out of
                        // this method and the resume path rebuilds its state only from these
                        // fields.
                        retryContinuation.block = function1;
                        retryContinuation.lastResult = obj;
                        retryContinuation.lastError = exception;
                        retryContinuation.label = retryCount;
                        retryContinuation.delayMillis = delayMs;
                        retryContinuation.index = attempt;
                        retryContinuation.resultState = 2;
                        obj = function1.invoke(retryContinuation);
                        if (obj == suspended) {
                            return suspended;
                        }
                    } catch (Exception e) {
                        exception = e;
                        retryContinuation.block = function1;
                        retryContinuation.lastResult = obj;
                        retryContinuation.lastError = exception;
                        retryContinuation.label = retryCount;
                        retryContinuation.delayMillis = delayMs;
                        retryContinuation.index = attempt;
                        retryContinuation.resultState = 3;
                        // A suspended delay breaks out to return COROUTINE_SUSPENDED, and the
                        // resume continues in state 3.
                        if (DelayKt.delay(delayMs, retryContinuation) == suspended) {
                            break;
                        }
                        attempt++;
                        continue;
                    }
                }
                // Reached when an attempt returns without suspending or when the attempts run out.
                break finished;
            }
            return suspended;
        }
        // A null value means no attempt produced one: the last error is rethrown unchanged, or an
        // IllegalStateException is thrown if none was recorded.
        if (obj == null) {
            throw sneakyThrow(exception == null
                    ? new IllegalStateException(XorDecoder.decodeText(new byte[0], new byte[0]))
                    : exception);
        }
        return obj;
    }

    public static Object sendSuspend(BaseEvent baseEvent, ContinuationImpl continuation) {
        // Wraps the caller's continuation so the launched SubmitCoroutine can resume it;
        // initCancellability ties it to the caller's job, so cancelling the caller cancels the
        // wait.
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        BuildersKt.launch(newScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubmitCoroutine(baseEvent, cancellableContinuation, null));
        // Returns COROUTINE_SUSPENDED unless SubmitCoroutine has already resumed it, in which case
        // its Result is returned directly.
        Object awaitResult = cancellableContinuation.getResult();
        if (awaitResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            onComplete(continuation);
        }
        return awaitResult;
    }

    // The scope each request runs in: a new job on the IO dispatcher, errors to ErrorHandler
    static CoroutineScope newScope() {
        // Job(null) has no parent, so cancelling or failing one request's job leaves the others
        // running.
        return CoroutineScopeKt.CoroutineScope(
                JobKt.Job(null).plus(Dispatchers.getIO()).plus(new ExceptionContext(ErrorHandler.INSTANCE)));
    }

    private static void onComplete(ContinuationImpl continuation) {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
