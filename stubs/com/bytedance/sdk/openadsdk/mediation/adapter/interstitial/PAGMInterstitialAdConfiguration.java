// Stand-in for the mediation host's API: the configuration of an interstitial load.
package com.bytedance.sdk.openadsdk.mediation.adapter.interstitial;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;

public class PAGMInterstitialAdConfiguration extends PAGMAdConfiguration {
    public PAGMInterstitialAdConfiguration(Context context, Bundle serverParameters, int childDirected, int doNotSell, int gdprConsent) {
        super(context, serverParameters, childDirected, doNotSell, gdprConsent);
    }
}
