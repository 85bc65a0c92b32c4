package com.lib.utils.myutils.util;

/**
 * Holds constants only; every field in an interface is implicitly public static final.
 */
public interface ConfigInfo {

    // 服务器发布环境
    public static final String ServerAddress = "http://9082.serverone.example/front/f";


    // 发布标志 0 开发环境  1发布环境
    public static final String IsRelease = "1";


    public static final String Server = "serverone";


    // 主页低版本截取 后台
    public static final String LowServerExtend = "/api/hbRoute";
    // 协议截取 H5
    public static final String LowXieyiExtend = "/wechat/cms/agreement";
    // 论坛低版本截取 H5
    public static final String LowLUNTANURLExtend = "/wechat/bbs/index";

    public static final String WssServer = "wss://8024.servertwo.example:8024";

    // 用户版本 7老人 6子女

    public static final String appType = "7";

}
