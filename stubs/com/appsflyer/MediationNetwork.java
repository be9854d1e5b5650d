// Stand-in for the AppsFlyer attribution SDK: the mediation network of an ad revenue.
package com.appsflyer;

public enum MediationNetwork {
    CUSTOM_MEDIATION
}
