// Stand-in for the TalkingData analytics SDK (its server cannot be had here): a player's profile (name and account type) sent with register and login.
package com.tendcloud.tenddata;

public class TalkingDataProfile {
    private String name;
    private TalkingDataProfileType type;

    private TalkingDataProfile() {
    }

    public static TalkingDataProfile createProfile() {
        return new TalkingDataProfile();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(TalkingDataProfileType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "TalkingDataProfile{name=" + name + ", type=" + type + "}";
    }
}
