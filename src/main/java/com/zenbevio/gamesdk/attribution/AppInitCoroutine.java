/*
 * Runs one app setup step as a Kotlin suspend lambda with no suspension points. It stores the
 * application id and SDK key into the static fields of DebugFlags, then calls
 * DebugFlags.initialize with the given context under a lock on that class. Callers go through
 * invoke, or through create and then invokeSuspend. The outcome is either Unit or a failure value
 * built from any caught Throwable, and it is always handed back wrapped in a ResultBox rather than
 * thrown.
 */
package com.zenbevio.gamesdk.attribution;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import unnamed.DebugFlags;
import unnamed.ResultBox;

/* 设置应用 ID 与密钥并初始化，结果包装后返回 */
public final class AppInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Copied into DebugFlags.applicationId, which rejects null through checkNotNullParameter.
     */
    public final String applicationId;
    public final String sdkKey;
    public final Context appContext;
    /**
     * Holds the receiver value passed to create, typically the coroutine scope.
     */
    public Object result;

    /**
     * The arity 2 passed to super matches Function2, taking a scope and a continuation.
     */
    public AppInitCoroutine(String applicationId, String sdkKey, Context appContext, Continuation continuation) {
        super(2, continuation);
        this.applicationId = applicationId;
        this.sdkKey = sdkKey;
        this.appContext = appContext;
    }
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        String applicationId = getApplicationId(this);
        String sdkKey = getSdkKey(this);
        Context appContext = getAppContext(this);
        AppInitCoroutine coroutine = new AppInitCoroutine(applicationId, sdkKey, appContext, continuation);
        setResult(coroutine, value);
        return coroutine;
    }
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Creates a new coroutine for this scope and runs its body once with Unit. Since the body
        // never suspends, the ResultBox is returned directly.
        return invokeSuspendOn(
                (AppInitCoroutine) createCoroutine(this, (CoroutineScope) coroutineScope,
                        (Continuation) continuation),
                unitValue()
        );
    }

    /* 初始化任务，异常被捕获并包装为失败结果 */
    @Override
    public final Object invokeSuspend(Object suspendState) {
        // Placed outside the try block, so a failed resume value is rethrown instead of being
        // boxed.
        throwOnFailure(suspendState);

        Object coroutine = getResult(this);
        String applicationId = getApplicationId(this);
        String sdkKey = getSdkKey(this);
        Context appContext = getAppContext(this);
        Object outcome;
        // Order is id, then key, then initialize. A null id makes the check throw, which skips the
        // key and initialize steps. If initialize throws, the id and key stay assigned.
        try {
            setApplicationId(applicationId);
            setAppKey(sdkKey);
            initAppContext(appContext);
            outcome = passThrough(unitValue());
        } catch (Throwable t) {
            // Any Throwable, including an Error, is turned into a Result failure value, so none of
            // the three steps can make invokeSuspend throw.
            outcome = passThrough(createFailure(t));
        }

        // The caller receives either ResultBox(Unit) or ResultBox(failure) and must look inside
        // the box to tell them apart.
        return toResultBox(outcome);
    }

    private static String getApplicationId(AppInitCoroutine coroutine) {
        return coroutine.applicationId;
    }

    private static String getSdkKey(AppInitCoroutine coroutine) {
        return coroutine.sdkKey;
    }

    private static Context getAppContext(AppInitCoroutine coroutine) {
        return coroutine.appContext;
    }

    private static void setResult(AppInitCoroutine coroutine, Object value) {
        coroutine.result = value;
    }

    private static Continuation createCoroutine(AppInitCoroutine coroutine, Object scope,
                                                Continuation continuation) {
        return coroutine.create(scope, continuation);
    }

    private static Object getResult(AppInitCoroutine coroutine) {
        return coroutine.result;
    }

    private static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    private static void setApplicationId(String value) {
        Intrinsics.checkNotNullParameter(value, "applicationId");
        DebugFlags.applicationId = value;
    }

    private static void setAppKey(String value) {
        DebugFlags.sdkKey = value;
    }

    private static void initAppContext(Context context) {
        // Locks the DebugFlags class monitor, so this call is serialized with any other block or
        // static synchronized method that uses the same monitor.
        synchronized (DebugFlags.class) {
            DebugFlags.initialize(context);
        }
    }

    private static ResultBox toResultBox(Object result) {
        return new ResultBox(result);
    }

    private static Object passThrough(Object value) {
        return value;
    }

    private static Object invokeSuspendOn(AppInitCoroutine coroutine, Object argument) {
        return coroutine.invokeSuspend(argument);
    }

    private static Unit unitValue() {
        return Unit.INSTANCE;
    }

    private static Object createFailure(Throwable throwable) {
        return ResultKt.createFailure(throwable);
    }
}
