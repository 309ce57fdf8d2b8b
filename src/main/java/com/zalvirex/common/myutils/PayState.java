package com.zalvirex.common.myutils;

/**
 * Pay results sent to Unity under "result", like the other results' 1 and 0.
 */
public class PayState {
    public static final int PayState_Success_Default = 1;
    public static final int PayState_Faile_Default = 0;
}
