package com.raltetec.pluslife.moblie.common.biz;

import com.raltetec.pluslife.moblie.common.cash.SysCash;

/**
 * 设备相关信息存储类
 */

public class SysBean {

    public static void setContent(String key,String vlue){
        SysCash.getInstanct().putValue(key,vlue);
    }

    public static String getContent(String key){
        return SysCash.getInstanct().getValue(key,null);
    }
    /**
     * 设置最新版本描述信息
     * @param des
     */
    public static void setUpdateInfo(String des){
       SysCash.getInstanct().putValue("updataInfo",des);
    }
    /**
     * 获取最新版本描述信息
     * @return
     */
    public static String getUpdateInfo(){
        return SysCash.getInstanct().getValue("updataInfo","");
    }
    /**
     * 设置最新版本VersionCode
     * @param versionCode
     */
    public static void setVersionCode(int versionCode){
       SysCash.getInstanct().putValue("versionCode",versionCode);
    }
    /**
     * 获取最新版本VersionCode
     * @return
     */
    public static int getVersionCode(){
        return SysCash.getInstanct().getValue("versionCode",-1);
    }
}
