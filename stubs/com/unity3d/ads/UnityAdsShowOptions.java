// Stand-in for the Unity Ads SDK: the options of a show, naming the loaded object to show.
package com.unity3d.ads;

public class UnityAdsShowOptions {
    String objectId;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
