/*
 * Shared numeric codes and global switches for the native side of the bridge to Unity: login-type
 * codes, the callback type codes that SDKUtils writes under the "type" key of each JSON message,
 * and mutable static flags and names. Codes from different groups overlap (Type_Init and QQ are
 * both 1), so a value only has meaning together with the field it is read from.
 */
package com.zalvirex.common.myutils;

public class SDKConstant {

    /**
     * Not final, so any code can reassign it at run time; its starting value is 100.
     */
    public static int SDKChannel = 100;

    public static final int Default = 0;

    public static final int QQ = 1;
    public static final int WeiXin = 2;
    public static final int GameCenter = 3;
    public static final int AppleID = 4;
    public static final int Taptap = 5;
    public static final int Huawei = 6; // 华为
    public static final int Douyin = 7; // 抖音
    public static final int Bilibili = 8; // 哔哩哔哩
    public static final int OPPO = 9; // OPPO
    public static final int Vivo = 10; // VIVO
    public static final int Leyuan233 = 11; // 233乐园

    public static final int Vistor = 99; // 游客
    public static final int ChatQQ = 94; // QQ 聊天
    public static final int JoinQQGroup = 95; // 加入 QQ 群
    /**
     * RealName also serves as a callback type, because SDKUtils.SendUnityOnRealName puts 96 under
     * "type".
     */
    public static final int RealName = 96; // 实名认证

    public static final int Type_Copy = 93;
    public static final int Type_EndGame = 92;
    public static final int Type_Mail = 91;

    public static final int Type_CheckExit = 302; // 检查游戏是否退出
    public static final int Type_DeleteAccount = 14; // 删除账号
    public static final int Type_FoceLogout = 15; // 强制登出
    public static final int Type_ReportLoginResult = 16; // 上报登录结果

    /**
     * Type_* codes are what Unity reads under "type"; for example a payment reply built by
     * SDKUtils carries 22 and a logout reply carries 12.
     */
    public static final int Type_Init = 1; // 初始化
    public static final int Type_Share = 41; // 分享
    public static final int Type_Download = 102; // 下载
    public static final int Type_Statistics = 51; // 统计
    public static final int Type_Audio = 71; // 获得安卓音频状态
    public static final int Type_Login = 11; // 登录
    public static final int Type_Logout = 12; // 登出
    public static final int Type_Pay = 22; // 支付
    public static final int Type_Pay_ConsumePurchase = 28; // 消耗订单
    public static final int Type_Pay_GetOrderPreInfo = 29; // 获取订单预定信息
    public static final int Type_Pay_ComplateOrder = 30; // 完成订单


    public static final int Type_VideoAds = 31; // 播放视频
    public static final int Type_BannerAds = 32;
    public static final int Type_BannerAds_Close = 33;


    public static final int Type_OpenSupport = 202; // 打开支持
    public static final int Type_PauseSupport = 203; // 暂停支持
    public static final int Type_ResumeSupport = 204; // 恢复支持
    public static final int Type_SupportRDState = 205; // 更新支持状态
    public static final int Type_TapMoment_DirectlyOpen = 206;
    public static final int Type_TapOpenUrl = 207;
    public static final int Type_Review = 101; // 审核信息
    public static final int Type_NotifyZone = 13;

    public static final int Type_Restore = 23;
    public static final int Type_RequestProductList = 21; // 请求商品列表
    public static final int Type_Pay_Server = 24; // 服务器支付

    public static final int CheckLostOrder = 25;
    public static final int CreateOrder = 26;
    public static final int Type_Pay_Verify_Server = 27; // 验证订单


    public static final int Type_OpenWebView = 301; // 打开网页



    // 功能开关
    public static boolean isNeedLogin = true;
    public static boolean isNeedLogout = true;
    public static boolean isCanShare = false;
    public static boolean isCanAds = false;
    public static boolean isNeedRequestProductList = false;
    public static boolean isCanRestore = false;
    // 其他
    public static Boolean IsDebug = true;
    /**
     * Same name as the Unity object that SDKUtils sends every callback to.
     */
    public static String Obj_Name = "SDKManager";
    /**
     * SDKUtils uses this as the log tag, or as the prefix of a combined tag, for each line it
     * logs.
     */
    public static final String TAG = "MainActivity";
}
