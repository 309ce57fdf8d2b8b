// Stand-in for the GroMore ad SDK (not served by any registry here): constants the app hands to the SDK.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {

    public enum ADULT_STATE {
        AGE_ADULT
    }
}
