// Stand-in for the mediation host's API: the configuration of a rewarded load.
package com.bytedance.sdk.openadsdk.mediation.adapter.reward;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;

public class PAGMRewardAdConfiguration extends PAGMAdConfiguration {
    public PAGMRewardAdConfiguration(Context context, Bundle serverParameters, int childDirected, int doNotSell, int gdprConsent) {
        super(context, serverParameters, childDirected, doNotSell, gdprConsent);
    }
}
