// Stand-in for the GroMore ad SDK (not served by any registry here): the privacy answers the app gives the SDK, supplied by overriding.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {

    public abstract String getMacAddress();

    public abstract boolean isCanUsePhoneState();

    public abstract GMAdConstant.ADULT_STATE getAgeGroup();
}
