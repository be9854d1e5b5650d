/*
 * Saved frame for RequestManager.runWithRetries. Its fields keep the block, the retry count
 * (label), the last result, the last error, the delay, the attempt index and the resume point
 * (resultState) across suspensions.
 */
package com.zenbevio.gamesdk.coroutines;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Function1 block;
    public int label;
    public Object lastResult;
    public Exception lastError;
    public long delayMillis;
    public int index;
    public Object result;
    public int resultState;
    public final RequestManager owner;

    public RetryContinuation(RequestManager requestManager, ContinuationImpl completion) {
        super(completion);
        this.owner = requestManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit tells runWithRetries that this continuation is being resumed
        resultState = resultState | Integer.MIN_VALUE;
        // The zero and null arguments don't matter on resume, because runWithRetries restores its
        // locals from this object's fields.
        return this.owner.runWithRetries(0, 0L, null, this);
    }
}
