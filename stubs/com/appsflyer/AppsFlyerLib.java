// Stand-in for the AppsFlyer attribution SDK, a service that can't be had here. start answers
// later on the main thread, as the service would: a failure without a dev key, else the conversion
// data of the install (organic, or the campaign set in installCampaign). Logged revenue and events
// are recorded.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    public volatile String installCampaign;
    public final List<AFAdRevenueData> loggedRevenue = new CopyOnWriteArrayList<>();
    public final List<String> loggedEvents = new CopyOnWriteArrayList<>();
    private String devKey;
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        String key = devKey;
        AppsFlyerConversionListener answer = listener;
        String campaign = installCampaign;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(key)) {
                answer.onConversionDataFail("Dev key is missing");
                return;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", campaign == null ? "Organic" : "Non-organic");
            if (campaign != null) {
                data.put("campaign", campaign);
            }
            answer.onConversionDataSuccess(data);
        });
    }

    public void logAdRevenue(AFAdRevenueData adRevenueData, Map<String, Object> additionalParameters) {
        loggedRevenue.add(adRevenueData);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        loggedEvents.add(eventName);
    }
}
