/*
 * Holds the integer event codes used for statistics reporting, grouped by range. Session events
 * use 1 to 7, pay 21 to 24, ads 31 to 34, share 41 to 43, user properties 100, and game progress
 * 111 to 156.
 */
package com.zalvirex.common.constant;

public class StatisticsConstant {
    /**
     * These fields are static but not final, so any code can reassign them, and they are read at
     * use rather than inlined as compile-time constants.
     */
    public static int Startup = 1;
    public static int Login = 2;
    public static int Register = 3;

    public static int Logout = 4;

    public static int First_Startup = 5;
    public static int First_Login_SDK = 6;
    public static int First_Login_Kbe = 7;
    public static int UpdateUserProperties = 100;

    public static int Ads_Show = 31;
    public static int Ads_Click = 32;
    public static int Ads_Success = 33;
    public static int Ads_Banner_Show = 34;

    public static int Pay_Show = 21;
    public static int Pay_Click = 22;
    public static int Pay_Success = 23;
    public static int Pay_Failed = 24;

    public static int Share_Show = 41;
    public static int Share_Click = 42;
    public static int Share_Success = 43;

    public static int Cat_Unlock = 121;
    public static int Building_Unlock = 131;

    public static int Story_Enter = 141;
    public static int Story_End = 142;

    public static int Level_Unlock = 111;
    public static int Level_Enter = 112;
    public static int Level_Success = 113;
    public static int Level_Failed = 114;

    public static int CollectGame_Enter = 151;
    public static int CollectGame_Success = 152;
    public static int CollectGame_Failed = 153;
    public static int CollectGame_Unlock = 154;
    public static int CollectGame_Page_Unlock = 155;
    public static int CollectGame_Main_TotalMaxCombo = 156;
}
