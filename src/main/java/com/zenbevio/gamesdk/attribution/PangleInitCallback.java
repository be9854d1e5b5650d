/*
 * Callback run when PAGSdk init completes. On success, if the TradPlus SDK is not yet initialized,
 * it initializes TradPlus with the stored context. It then disables delayed loading, removes the
 * auto-load task, turns off server auto-load for one channel, and enables the global
 * close-autoload and close-limit-reload settings. Any exception stops the remaining steps and is
 * swallowed. A failed init does nothing.
 */
package com.zenbevio.gamesdk.attribution;

import android.content.Context;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.tradplus.ads.base.network.TPSettingManager;
import com.tradplus.ads.mgr.autoload.AutoLoadManager;
import com.tradplus.ads.open.TradPlusSdk;

import kotlin.Unit;

import kotlin.ResultKt;

import com.zenbevio.gamesdk.util.XorDecoder;

public final class PangleInitCallback implements PAGSdk.PAGInitCallback {

    /**
     * The context passed to TradPlusSdk.initSdk when success runs.
     */
    public final Context context;

    public PangleInitCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void success() {
        // When TradPlus already reports being initialized, nothing below runs, and the autoload
        // settings are left as they are.
        Context appContext = getContext(this);
        // 仅在 TradPlus SDK 尚未初始化时初始化
        if (!isSdkInit()) {
            try {
                // 初始化TradPlus SDK
                String module = decodeName(new byte[]{}, new byte[]{});
                // Initialization comes first, and the AutoLoadManager and TPSettingManager changes
                // follow it in this order.
                initTradPlus(appContext, "");
                setOpenDelayLoadAds(getAutoLoadManager(), false);
                // 移除定时加载任务
                removeAutoLoadRunnable(getAutoLoadManager());
                // 关闭服务端自动加载
                String channelKey = decodeName(new byte[]{}, new byte[]{});
                // Each settings call fetches the singleton again through getInstance.
                setServerAutoLoad(getSettings(), channelKey, false);
                // 关闭全局自动加载与限制重载
                setGlobalCloseAutoload(getSettings(), true);
                setGlobalCloseLimitReload(getSettings(), true);
                ignoreResult(unitValue());
            } catch (Throwable t) {
                // The failure value is discarded, so success never throws; any steps after the
                // failing call are skipped.
                ignoreResult(failure(t));
            }
        }
    }

    @Override
    public final void fail(int code, String message) {
    }

    private static Context getContext(PangleInitCallback self) {
        return self.context;
    }

    private static boolean isSdkInit() {
        return TradPlusSdk.getIsInit();
    }

    private static String decodeName(byte[] data, byte[] key) {
        return XorDecoder.xorDecode(data, key);
    }

    private static void initTradPlus(Context context, String key) {
        TradPlusSdk.initSdk(context, key);
    }

    private static void setOpenDelayLoadAds(AutoLoadManager self, boolean value) {
        self.setOpenDelayLoadAds(value);
    }

    private static AutoLoadManager getAutoLoadManager() {
        return AutoLoadManager.getInstance();
    }

    private static void removeAutoLoadRunnable(AutoLoadManager self) {
        self.removeAutoLoadRunnable();
    }

    private static TPSettingManager getSettings() {
        return TPSettingManager.getInstance();
    }

    private static void setServerAutoLoad(TPSettingManager self, String name, boolean enable) {
        self.setServerAutoLoad(name, enable);
    }

    private static void setGlobalCloseAutoload(TPSettingManager self, boolean value) {
        self.setGlobalCloseAutoload(value);
    }

    private static void setGlobalCloseLimitReload(TPSettingManager self, boolean value) {
        self.setGlobalCloseLimitReload(value);
    }

    private static Unit unitValue() {
        return Unit.INSTANCE;
    }

    private static Object ignoreResult(Object result) {
        return result;
    }

    private static Object failure(Throwable throwable) {
        return ResultKt.createFailure(throwable);
    }
}
