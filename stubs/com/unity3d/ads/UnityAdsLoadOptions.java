// Stand-in for the Unity Ads SDK: the options of a load, naming the object that a show refers to.
package com.unity3d.ads;

public class UnityAdsLoadOptions {
    String objectId;

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
