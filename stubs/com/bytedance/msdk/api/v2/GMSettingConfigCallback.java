// Stand-in for the GroMore ad SDK (not served by any registry here): told when the SDK's config has been loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {

    void configLoad();
}
