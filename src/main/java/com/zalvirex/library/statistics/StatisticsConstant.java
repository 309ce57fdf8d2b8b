/*
 * Defines the integer codes that tag each statistics message in its "statisticsType" field,
 * grouped by feature into bands such as 1 to 7 for app lifecycle, 21 to 24 for payment and 151 to
 * 156 for collect-game stages; StatisticsManager.dealJsonObj compares the incoming code against
 * these values to choose a handler.
 */
package com.zalvirex.library.statistics;

public class StatisticsConstant {
     public static int Startup = 1;                     // app启动时
     public static int Login = 2;                       // 用户登入时
     public static int Register = 3;                    // 用户注册时
     public static int Logout = 4;                      // 用户登出时
     public static int First_Startup= 5;                // 首次安装后首次运行时
     public static int First_Login_SDK = 6;             // 首次SDK登录
     public static int First_Login_Kbe = 7;             // 首次连接Kbe


    /**
     * The only code after which dealJsonObj returns early, so a successful update reaches TapDB as
     * user properties and is not also sent as a generic event.
     */
    public static int UpdateUserProperties = 100;        // 更新用户属性

    public static int Level_Unlock = 111;               // 流程
    public static int Level_Enter= 112;
    public static int Level_Success= 113;
    public static int Level_Failed= 114;


    public static int Building_Unlock = 131;


    public static int Ads_Show = 31;                    // 广告
    public static int Ads_Click= 32;
    public static int Ads_Success= 33;
    public static int Ads_Banner_Show = 34;


    public static int Pay_Show = 21;                    // 充值
    public static int Pay_Click= 22;
    public static int Pay_Success= 23;
    public static int Pay_Failed= 24;


    public static int Share_Show = 41;                  // 分享
    public static int Share_Click= 42;
    public static int Share_Success= 43;


    public static int Cat_Unlock = 121;                 // 喵喵


    public static int Story_Enter = 141;                 // 剧情
    public static int Story_End = 142;


    /**
     * dealJsonObj routes these CollectGame codes, not the Level codes above, to its doLevel
     * handlers.
     */
    public static int CollectGame_Enter = 151;          // 关卡
    public static int CollectGame_Success= 152;
    public static int CollectGame_Failed= 153;
    public static int CollectGame_Unlock= 154;
    public static int CollectGame_Page_Unlock= 155;
    public static int CollectGame_Main_TotalMaxCombo= 156;

}
