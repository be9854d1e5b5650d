/*
 * Receives AppsFlyer's conversion result, keeps the campaign in a shared volatile field, and
 * signals success or failure as a Boolean on an unlimited channel that InitCoroutine reads.
 */
package com.zenbevio.gamesdk.attribution;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.SendChannel;

/* 归因回调：保存广告系列，并把结果发送给 InitCoroutine */
public final class AttributionListener implements AppsFlyerConversionListener {
    public static final AttributionListener INSTANCE = new AttributionListener();
    /**
     * With unlimited capacity, offer neither blocks nor drops a value, so the SDK callback thread
     * returns at once even if nothing is receiving yet.
     */
    public static final SendChannel errorChannel = new BufferedChannel(Channel.UNLIMITED, null);
    public static volatile String campaign = "";

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        Object value = conversionData.get("campaign");
        // A missing campaign key is stored as the empty string rather than null.
        campaign = value != null ? value.toString() : "";
        errorChannel.offer(true);
    }

    @Override
    public void onConversionDataFail(String message) {
        errorChannel.offer(false);
    }
}
