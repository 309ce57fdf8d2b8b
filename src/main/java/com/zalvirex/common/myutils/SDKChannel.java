/*
 * Integer codes that tell apart the channels the app can be built for: 0 is the default, the 2xx
 * and 4xx ranges hold Android channels, 301 is iOS and the 9xx range holds internal test channels.
 */
package com.zalvirex.common.myutils;

/**
 *
 * 用于测试时判断等
 *
 * */

public class SDKChannel {

    /**
     * These are plain int constants compared by value, so each code must stay unique or two
     * channels could not be told apart.
     */
    public static final int Default = 0;
    // Android
    public static final int Android_Taptap = 201;
    public static final int Android_Google = 202;

    public static final int Android_LT = 401;
    public static final int Android_Bili = 402;
    public static final int Android_KS = 403;
    public static final int Android_LYS = 404;
    public static final int Android_Tencent = 405;
    public static final int Android_Douyin = 406;
    public static final int Android_Momoyu = 407;
    public static final int Android_HYKB = 408;
    public static final int Android_Huawei = 409;
    public static final int Android_Oppo = 410;
    public static final int Android_Vivo = 411;
    public static final int Android_233 = 412;

    // IOS
    public static final int IOS = 301;

    // 内部测试渠道
    public static final int Android_Test_1 = 901;
    public static final int Android_Test_2 = 902;
    public static final int Android_Test_3 = 903;
    public static final int Android_Test_4 = 904;
    public static final int Android_Test_5 = 905;
    public static final int Android_Test_6 = 906;
    public static final int Android_Test_7 = 907;
    public static final int Android_Test_8 = 908;
    public static final int Android_Test_9 = 909;
    public static final int Android_Test_10 = 910;
}
