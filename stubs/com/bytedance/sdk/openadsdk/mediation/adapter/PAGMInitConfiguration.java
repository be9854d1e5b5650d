// Stand-in for the mediation host's API: the configuration of initialize.
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.content.Context;
import android.os.Bundle;

public class PAGMInitConfiguration extends PAGMAdConfiguration {
    private final boolean debug;

    public PAGMInitConfiguration(Context context, Bundle serverParameters, int childDirected, int doNotSell, int gdprConsent, boolean debug) {
        super(context, serverParameters, childDirected, doNotSell, gdprConsent);
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
