/*
 * Static accessors over the SysCash device store, each tied to a fixed key. Generic content reads
 * default to null, the update description defaults to an empty string and the version code
 * defaults to -1.
 */
package com.raltetec.pluslife.moblie.common.biz;

import com.raltetec.pluslife.moblie.common.cash.SysCash;

/**
 * 设备相关信息存储类
 */

public class SysBean {

    public static void setContent(String key,String value){
        SysCash.getInstance().putValue(key,value);
    }

    public static String getContent(String key){
        return SysCash.getInstance().getValue(key,null);
    }
    /**
     * 设置最新版本描述信息
     * @param des
     */
    public static void setUpdateInfo(String des){
       SysCash.getInstance().putValue("updataInfo",des);
    }
    /**
     * 获取最新版本描述信息
     * @return
     */
    public static String getUpdateInfo(){
        return SysCash.getInstance().getValue("updataInfo","");
    }
    /**
     * 设置最新版本VersionCode
     * @param versionCode
     */
    public static void setVersionCode(int versionCode){
       SysCash.getInstance().putValue("versionCode",versionCode);
    }
    /**
     * 获取最新版本VersionCode
     * @return
     */
    public static int getVersionCode(){
        // Returns -1 when no version code has been stored in the device store.
        return SysCash.getInstance().getValue("versionCode",-1);
    }
}
