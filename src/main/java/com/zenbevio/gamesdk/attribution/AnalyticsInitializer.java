/*
 * Starts the SDK's tracking from one call. It attaches the process ActivityTracker to the
 * application context, initializes Pangle and AppsFlyer (with AttributionListener receiving
 * conversions), and launches InitCoroutine on the IO dispatcher. trackingJob is the shared handle
 * other code polls to learn whether that coroutine is still running.
 */
package com.zenbevio.gamesdk.attribution;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.zenbevio.gamesdk.activitytracker.ActivityTracker;
import com.zenbevio.gamesdk.activitytracker.Initializer;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

/* SDK 入口：游戏传入 Context、应用 ID 与密钥 */
public final class AnalyticsInitializer {
    public static volatile Job trackingJob;

    public static void start(Context context, String appId, String appKey) {
        // The application context is used for every call below, so no reference to the caller's
        // Activity is kept.
        Context appContext = context.getApplicationContext();
        ActivityTracker.Companion.attach(Initializer.getConfig(), appContext);
        PAGSdk.init(appContext, new PangleInitCallback(appContext));
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        appsFlyer.init(appKey, AttributionListener.INSTANCE, appContext);
        appsFlyer.start(appContext);
        // 先保存任务再启动，结束时由 InitCoroutine 清空
        Job job = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                EmptyCoroutineContext.INSTANCE, CoroutineStart.LAZY, new InitCoroutine(appId, appKey, null));
        // The job is created LAZY and stored before start(). This ordering means the coroutine
        // cannot finish and clear trackingJob before this write lands and overwrites the cleared
        // value.
        trackingJob = job;
        job.start();
    }
}
