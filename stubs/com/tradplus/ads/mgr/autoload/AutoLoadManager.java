// Stand-in for the TradPlus ad SDK: its auto-load manager, recording what is set.
package com.tradplus.ads.mgr.autoload;

public class AutoLoadManager {
    private static final AutoLoadManager instance = new AutoLoadManager();
    public volatile boolean openDelayLoadAds = true;
    public volatile boolean autoLoadScheduled = true;

    public static AutoLoadManager getInstance() {
        return instance;
    }

    public void setOpenDelayLoadAds(boolean open) {
        openDelayLoadAds = open;
    }

    public void removeAutoLoadRunnable() {
        autoLoadScheduled = false;
    }
}
