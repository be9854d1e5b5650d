// Stand-in for the Pangle ad SDK: the eCPM of a shown ad and the names it was served under.
package com.bytedance.sdk.openadsdk.api.model;

public class PAGShowEcpm {
    private final String cpm;
    private final String adUnit;
    private final String placement;
    private final String adnName;
    private final String segmentID;
    private final String adFormat;

    public PAGShowEcpm(String cpm, String adUnit, String placement, String adnName, String segmentID, String adFormat) {
        this.cpm = cpm;
        this.adUnit = adUnit;
        this.placement = placement;
        this.adnName = adnName;
        this.segmentID = segmentID;
        this.adFormat = adFormat;
    }

    public String getCpm() {
        return cpm;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getSegmentID() {
        return segmentID;
    }

    public String getAdFormat() {
        return adFormat;
    }
}
