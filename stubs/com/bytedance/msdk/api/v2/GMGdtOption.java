// Stand-in for the GroMore ad SDK (not served by any registry here): options for the GDT ad network; the builder only keeps them.
package com.bytedance.msdk.api.v2;

/**
 * Only keeps the four GDT options, with no getters or other use, unlike GroMore, which applies
 * them to that network.
 */
public class GMGdtOption {
    private final boolean wxInstalled;
    private final String opensdkVer;
    private final boolean supportH265;
    private final boolean supportSplashZoomout;

    private GMGdtOption(Builder builder) {
        this.wxInstalled = builder.wxInstalled;
        this.opensdkVer = builder.opensdkVer;
        this.supportH265 = builder.supportH265;
        this.supportSplashZoomout = builder.supportSplashZoomout;
    }

    public static class Builder {
        private boolean wxInstalled;
        private String opensdkVer;
        private boolean supportH265;
        private boolean supportSplashZoomout;

        public Builder setWxInstalled(boolean wxInstalled) {
            this.wxInstalled = wxInstalled;
            return this;
        }

        public Builder setOpensdkVer(String opensdkVer) {
            this.opensdkVer = opensdkVer;
            return this;
        }

        public Builder setSupportH265(boolean supportH265) {
            this.supportH265 = supportH265;
            return this;
        }

        public Builder setSupportSplashZoomout(boolean supportSplashZoomout) {
            this.supportSplashZoomout = supportSplashZoomout;
            return this;
        }

        public GMGdtOption build() {
            return new GMGdtOption(this);
        }
    }
}
