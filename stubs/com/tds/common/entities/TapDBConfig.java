// Stand-in for the TapTap SDK's TapDB settings (not served by any registry here): keeps what it is given.
package com.tds.common.entities;

public class TapDBConfig {

    private boolean enable;
    private String channel;
    private String gameVersion;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    @Override
    public String toString() {
        return "TapDBConfig{enable=" + enable + ", channel=" + channel + ", gameVersion=" + gameVersion + "}";
    }
}
