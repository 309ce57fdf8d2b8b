// Stand-in for the GroMore ad SDK (not served by any registry here): which ad network and unit served a shown ad, and its price.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String adNetworkRitId;
    private final String adnName;
    private final String preEcpm;

    public GMAdEcpmInfo(String adNetworkRitId, String adnName, String preEcpm) {
        this.adNetworkRitId = adNetworkRitId;
        this.adnName = adnName;
        this.preEcpm = preEcpm;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getPreEcpm() {
        return preEcpm;
    }
}
