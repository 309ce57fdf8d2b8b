// Stand-in for the TapTap SDK's settings (not served by any registry here): a builder that keeps what it is given.
package com.tds.common.entities;

import android.content.Context;

/**
 * Keeps each value handed to the Builder and copies it into the built TapConfig; fields never set
 * stay null or zero.
 */
public class TapConfig {

    private final Context appContext;
    private final String clientId;
    private final String clientToken;
    private final String serverUrl;
    private final TapDBConfig tapDBConfig;
    private final int regionType;

    private TapConfig(Builder builder) {
        appContext = builder.appContext;
        clientId = builder.clientId;
        clientToken = builder.clientToken;
        serverUrl = builder.serverUrl;
        tapDBConfig = builder.tapDBConfig;
        regionType = builder.regionType;
    }

    @Override
    public String toString() {
        return "TapConfig{appContext=" + appContext + ", clientId=" + clientId + ", clientToken=" + clientToken
                + ", serverUrl=" + serverUrl + ", tapDBConfig=" + tapDBConfig + ", regionType=" + regionType + "}";
    }

    public static class Builder {

        private Context appContext;
        private String clientId;
        private String clientToken;
        private String serverUrl;
        private TapDBConfig tapDBConfig;
        private int regionType;

        public Builder() {
        }

        public Builder withAppContext(Context context) {
            appContext = context;
            return this;
        }

        public Builder withClientId(String id) {
            clientId = id;
            return this;
        }

        public Builder withClientToken(String token) {
            clientToken = token;
            return this;
        }

        public Builder withServerUrl(String url) {
            serverUrl = url;
            return this;
        }

        public Builder withTapDBConfig(TapDBConfig config) {
            tapDBConfig = config;
            return this;
        }

        public Builder withRegionType(int type) {
            regionType = type;
            return this;
        }

        public TapConfig build() {
            return new TapConfig(this);
        }
    }
}
