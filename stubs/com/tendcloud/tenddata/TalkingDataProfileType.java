// Stand-in for the TalkingData analytics SDK (its server cannot be had here): the kinds of account a profile can have.
package com.tendcloud.tenddata;

public enum TalkingDataProfileType {
    QQ,
    WEIXIN,
    TYPE1,
    TYPE2,
    TYPE3,
    ANONYMOUS
}
