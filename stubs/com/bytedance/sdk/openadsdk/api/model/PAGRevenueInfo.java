// Stand-in for the Pangle ad SDK: the revenue info of a loaded ad.
package com.bytedance.sdk.openadsdk.api.model;

public class PAGRevenueInfo {
    private final PAGShowEcpm showEcpm;

    public PAGRevenueInfo(PAGShowEcpm showEcpm) {
        this.showEcpm = showEcpm;
    }

    public PAGShowEcpm getShowEcpm() {
        return showEcpm;
    }
}
