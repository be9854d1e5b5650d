// Stand-in for the mediation host's API: the configuration of a banner load.
package com.bytedance.sdk.openadsdk.mediation.adapter.banner;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.adapter.PAGMAdConfiguration;

public class PAGMBannerAdConfiguration extends PAGMAdConfiguration {
    private final PAGMBannerSize bannerSize;

    public PAGMBannerAdConfiguration(Context context, Bundle serverParameters, int childDirected, int doNotSell, int gdprConsent, PAGMBannerSize bannerSize) {
        super(context, serverParameters, childDirected, doNotSell, gdprConsent);
        this.bannerSize = bannerSize;
    }

    public PAGMBannerSize getPagBannerSize() {
        return bannerSize;
    }
}
