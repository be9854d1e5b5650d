package com.zenbevio.gamesdk.attribution;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.zenbevio.gamesdk.activitytracker.ActivityTracker;
import com.zenbevio.gamesdk.activitytracker.Initializer;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import unnamed.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScopeKt;
import unnamed.iq0;

/* SDK 入口：游戏传入 Context、应用 ID 与密钥 */
public final class AnalyticsInitializer {
    public static volatile iq0 trackingJob;

    public static void start(Context context, String appId, String appKey) {
        Context appContext = context.getApplicationContext();
        ActivityTracker.Companion.attach(Initializer.getConfig(), appContext);
        PAGSdk.init(appContext, new PangleInitCallback(appContext));
        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        appsFlyer.init(appKey, AttributionListener.INSTANCE, appContext);
        appsFlyer.start(appContext);
        // 先保存任务再启动，结束时由 InitCoroutine 清空
        Job job = CoroutineLauncher.launchIn(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                null, CoroutineStart.LAZY, new InitCoroutine(appId, appKey, null), 1);
        trackingJob = new iq0(job);
        job.start();
    }
}
