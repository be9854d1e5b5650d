/*
 * Flow builder block that posts one BaseEvent and emits the outcome. It builds a Request from
 * RequestManager's lazily resolved endpoint and the event's JSON, launches ResponseCoroutine in a
 * new RequestManager scope, and suspends on a CancellableContinuationImpl that ResponseCoroutine
 * is handed to resume. Label 0 starts the post, label 1 is re-entry with the response, and label 2
 * is re-entry after emit. A failure resumed into the continuation is rethrown at label 1, so it
 * propagates out of the flow.
 */
package com.zenbevio.gamesdk.coroutines;

import com.zenbevio.gamesdk.api.Request;
import com.zenbevio.gamesdk.reporting.BaseEvent;
import com.zenbevio.gamesdk.util.XorDecoder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Flow block of sendBlocking: posts the event's JSON to the endpoint through ResponseCoroutine,
 * started the way sendSuspend starts SubmitCoroutine, and emits the Result it resumes with.
 */
public final class HttpPostCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseEvent event;
    public Object collector;
    public int label;

    public HttpPostCoroutine(BaseEvent baseEvent, Continuation completion) {
        super(2, completion);
        this.event = baseEvent;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        HttpPostCoroutine coroutine = new HttpPostCoroutine(this.event, completion);
        // The receiver passed to create is the flow's collector. It is stored because it is only
        // used after re-entry at label 1.
        coroutine.collector = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HttpPostCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                Request request = new Request((String) RequestManager.requestFactoryLazy.getValue(), this.event.toJson());
                // The continuation wraps this coroutine's intercepted continuation, so resuming it
                // brings this block back on its own dispatcher. Resume mode 1 makes it
                // cancellable, and initCancellability ties it to this job, so cancelling the
                // collection also cancels the wait.
                CancellableContinuationImpl waiting = new CancellableContinuationImpl(IntrinsicsKt.intercepted(this), 1);
                waiting.initCancellability();
                // ResponseCoroutine receives both waiting and the request. This block advances
                // only once that continuation has been resumed, whether with a value or with a
                // failure.
                BuildersKt.launch(RequestManager.newScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ResponseCoroutine(waiting, request, null));
                this.label = 1;
                // getResult returns COROUTINE_SUSPENDED while nothing has resumed yet, in which
                // case the response arrives later through a call back into case 1. If it was
                // already resumed, the value is returned now and the switch falls through into
                // case 1 directly.
                obj = waiting.getResult();
                if (obj == suspended) {
                    return suspended;
                }
            case 1:
                // A failure delivered through waiting is rethrown here, before anything is
                // emitted.
                ResultKt.throwOnFailure(obj);
                this.label = 2;
                if (((FlowCollector) this.collector).emit(obj, this) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(XorDecoder.decodeText(new byte[0], new byte[0]));
        }
    }
}
