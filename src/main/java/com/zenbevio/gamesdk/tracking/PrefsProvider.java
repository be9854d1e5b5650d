/*
 * Zero-argument lambda that opens private SharedPreferences with a decoded name. It uses the
 * context from Initializer.getConfig(). Keys wraps it in a lazy, so the preferences are opened
 * once on first access. Calling invoke directly fetches them again each time.
 */
package com.zenbevio.gamesdk.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import com.zenbevio.gamesdk.activitytracker.ActivityTracker;
import com.zenbevio.gamesdk.activitytracker.Initializer;
import com.zenbevio.gamesdk.util.XorDecoder;

public final class PrefsProvider extends Lambda implements Function0 {
    public static final PrefsProvider INSTANCE = new PrefsProvider();

    public PrefsProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Context context = getContext(getEntry());
        String prefsName = decodeName(new byte[]{}, new byte[]{});
        // MODE_PRIVATE limits access to the calling app.
        return openPrefs(context, prefsName, Context.MODE_PRIVATE);
    }

    /* 获取上下文 */
    private static Context getContext(ActivityTracker config) {
        return config.getContext();
    }

    /* 获取配置信息 */
    private static ActivityTracker getEntry() {
        return Initializer.getConfig();
    }

    /* 解码名称 */
    private static String decodeName(byte[] data, byte[] key) {
        return XorDecoder.xorDecode(data, key);
    }

    /* 打开共享首选项 */
    private static SharedPreferences openPrefs(Context context, String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
