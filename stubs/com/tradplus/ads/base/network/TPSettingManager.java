// Stand-in for the TradPlus ad SDK: its settings, recording what is set.
package com.tradplus.ads.base.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TPSettingManager {
    private static final TPSettingManager instance = new TPSettingManager();
    public final Map<String, Boolean> serverAutoLoad = new ConcurrentHashMap<>();
    public volatile boolean globalCloseAutoload;
    public volatile boolean globalCloseLimitReload;

    public static TPSettingManager getInstance() {
        return instance;
    }

    public void setServerAutoLoad(String name, boolean enable) {
        serverAutoLoad.put(name, enable);
    }

    public void setGlobalCloseAutoload(boolean close) {
        globalCloseAutoload = close;
    }

    public void setGlobalCloseLimitReload(boolean close) {
        globalCloseLimitReload = close;
    }
}
