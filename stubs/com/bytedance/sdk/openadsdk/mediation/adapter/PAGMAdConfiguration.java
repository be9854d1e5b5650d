// Stand-in for the mediation host's API: what the host hands with every request (-1 leaves a privacy flag unset).
package com.bytedance.sdk.openadsdk.mediation.adapter;

import android.content.Context;
import android.os.Bundle;

public class PAGMAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    private final int childDirected;
    private final int doNotSell;
    private final int gdprConsent;

    public PAGMAdConfiguration(Context context, Bundle serverParameters, int childDirected, int doNotSell, int gdprConsent) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.childDirected = childDirected;
        this.doNotSell = doNotSell;
        this.gdprConsent = gdprConsent;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }

    public int getChildDirected() {
        return childDirected;
    }

    public int getDoNotSell() {
        return doNotSell;
    }

    public int getGdprConsent() {
        return gdprConsent;
    }
}
