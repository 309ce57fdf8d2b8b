package com.zalvirex.library;

/**
 * 接入的SDK类型
 *
 */
public enum ManagerType {
    /**
     * One constant per integrated SDK category; declaration order fixes each ordinal.
     */
    Login,      //登录
    Pay,        //支付
    Ads,        //广告
    GroMore,    //GroMore广告
    Share,      //分享
    Statistics, //统计
    Protect,    //防沉迷
    Taptap,     //taptap
    HMS,        //华为
}
