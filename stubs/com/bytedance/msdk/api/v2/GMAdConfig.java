// Stand-in for the GroMore ad SDK (not served by any registry here): the settings handed to the SDK at initialisation; it only keeps them.
package com.bytedance.msdk.api.v2;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class GMAdConfig {
    private final String appId;
    private final String appName;
    private final boolean debug;
    private final String publisherDid;
    private final boolean openAdnTest;
    private final GMConfigUserInfoForSegment userInfoForSegment;
    private final GMPangleOption pangleOption;
    private final GMGdtOption gdtOption;
    private final GMPrivacyConfig privacyConfig;
    private final Map<String, Object> localExtra;
    private final JSONObject customLocalConfig;

    private GMAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
        this.debug = builder.debug;
        this.publisherDid = builder.publisherDid;
        this.openAdnTest = builder.openAdnTest;
        this.userInfoForSegment = builder.userInfoForSegment;
        this.pangleOption = builder.pangleOption;
        this.gdtOption = builder.gdtOption;
        this.privacyConfig = builder.privacyConfig;
        this.localExtra = builder.localExtra;
        this.customLocalConfig = builder.customLocalConfig;
    }

    /**
     * Only appId and appName can be read back, and only within this package; the other settings
     * are stored and never read, whereas the library's GMAdConfig has public getters for them.
     */
    String getAppId() {
        return appId;
    }

    String getAppName() {
        return appName;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private String publisherDid;
        private boolean openAdnTest;
        private GMConfigUserInfoForSegment userInfoForSegment;
        private GMPangleOption pangleOption;
        private GMGdtOption gdtOption;
        private GMPrivacyConfig privacyConfig;
        private Map<String, Object> localExtra;
        private JSONObject customLocalConfig;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPublisherDid(String publisherDid) {
            this.publisherDid = publisherDid;
            return this;
        }

        public Builder setOpenAdnTest(boolean openAdnTest) {
            this.openAdnTest = openAdnTest;
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfoForSegment) {
            this.userInfoForSegment = userInfoForSegment;
            return this;
        }

        public Builder setPangleOption(GMPangleOption pangleOption) {
            this.pangleOption = pangleOption;
            return this;
        }

        public Builder setGdtOption(GMGdtOption gdtOption) {
            this.gdtOption = gdtOption;
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public Builder setLocalExtra(Map<String, Object> localExtra) {
            this.localExtra = localExtra == null ? null : new HashMap<>(localExtra);
            return this;
        }

        public Builder setCustomLocalConfig(JSONObject customLocalConfig) {
            this.customLocalConfig = customLocalConfig;
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
