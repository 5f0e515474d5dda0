package com.raltetec.pluslife.moblie.common.biz;

/**
 * 配置参数类
 */

public class AppConfig {

    /**
     * 调试模式
     */
    public static boolean IS_DEBUG=true;
    /**
     * 首次开启时间
     */
    public static int FIRST_OPEN=0;

    /**开屏默认时间
     */
    public static final int SPLASH_TIME=3*1000;
}
