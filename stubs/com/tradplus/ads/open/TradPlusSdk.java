// Stand-in for the TradPlus ad SDK, an ad service that can't be had here: it records its start.
package com.tradplus.ads.open;

import android.content.Context;

public class TradPlusSdk {
    private static volatile boolean isInit;

    public static boolean getIsInit() {
        return isInit;
    }

    public static void initSdk(Context context, String appId) {
        isInit = true;
    }
}
