// Stand-in for the GroMore ad SDK (not served by any registry here): the user id and channel used to pick an ad segment; it only keeps them.
package com.bytedance.msdk.api.v2;

public class GMConfigUserInfoForSegment {
    private String userId;
    private String channel;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
