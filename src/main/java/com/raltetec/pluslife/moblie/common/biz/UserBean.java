/*
 * Static getters and setters over the UserCash store, each pair tied to one fixed key. String
 * reads default to an empty string, the login state to false, the push state to 1 and the version
 * code to -1.
 */
package com.raltetec.pluslife.moblie.common.biz;

import com.raltetec.pluslife.moblie.common.cash.UserCash;

/**
 * 用户相关信息存储类
 */

public class UserBean {

    /**
     * 账号
     *
     * @param account
     */
    public static void setAccount(String account) {
        UserCash.getInstance().putValue("account", account);
    }

    /**
     *  密码
     *
     * @param password
     */
    public static void setPassword(String password) {
        UserCash.getInstance().putValue("password", password);
    }

    /**
     * 上次登陆日期
     *
     * @param lastLoginDate
     */
    public static void setLastLoginDate(String lastLoginDate) {
        UserCash.getInstance().putValue("lastLoginDate", lastLoginDate);
    }

    /**
     * 用户登陆次数
     *
     * @param loginNum
     */
    public static void setLoginNum(String loginNum) {
        // The login count is stored as a string, so callers convert it themselves.
        UserCash.getInstance().putValue("loginNum", loginNum);
    }

    /**
     * 用户姓名
     *
     * @param userName
     */
    public static void setUserName(String userName) {
        UserCash.getInstance().putValue("userName", userName);
    }

    /**
     * 用户所在县（区）
     *
     * @param county
     */
    public static void setCounty(String county) {
        UserCash.getInstance().putValue("county", county);
    }

    /**
     * 社区
     *
     * @param community
     */
    public static void setCommunity(String community) {
        UserCash.getInstance().putValue("community", community);
    }

    /**
     * 学校
     *
     * @param school
     */
    public static void setSchool(String school) {
        UserCash.getInstance().putValue("school", school);
    }

    /**
     * 班级
     *
     * @param classRoom
     */
    public static void setClassRoom(String classRoom) {
        UserCash.getInstance().putValue("classRoom", classRoom);
    }

    /**
     * 设置Token
     *
     * @param token
     */
    public static void setToken(String token) {
        UserCash.getInstance().putValue("token", token);
    }

    /**
     * 获取账号
     *
     * @return
     */
    public static String getAccount() {
        // Returns an empty string when no account has been saved.
        return UserCash.getInstance().getValue("account", "");
    }

    /**
     * 获取密码
     *
     * @return
     */
    public static String getPassword() {
        return UserCash.getInstance().getValue("password", "");
    }

    /**
     *获取上次登陆日期
     *
     * @return
     */
    public static String getLastLoginDate() {
        return UserCash.getInstance().getValue("lastLoginDate", "");
    }

    /**
     *获取用户登录次数
     *
     * @return
     */
    public static String getLoginNum() {
        return UserCash.getInstance().getValue("loginNum", "");
    }

    /**
     * 获取用户姓名
     *
     * @return
     */
    public static String getUserName() {
        return UserCash.getInstance().getValue("userName", "");
    }

    /**
     * 获取用户所在县（区）
     *
     * @return
     */
    public static String getCounty() {
        return UserCash.getInstance().getValue("county", "");
    }

    /**
     * 获取 社区
     *
     * @return
     */
    public static String getCommunity() {
        return UserCash.getInstance().getValue("community", "");
    }

    /**
     * 获取 学校
     *
     * @return
     */
    public static String getSchool() {
        return UserCash.getInstance().getValue("school", "");
    }

    /**
     * 获取 班级
     *
     * @return
     */
    public static String getClassRoom() {
        return UserCash.getInstance().getValue("classRoom", "");
    }

    /**
     * 获取Token
     *
     * @return
     */
    public static String getToken() {
        return UserCash.getInstance().getValue("token", "");
    }

    /**
     * 获取App版本编码
     *
     * @return
     */
    public static int getVersionCode() {
        // Reads versionCode from the user store, which has no setter in this class. SysBean keeps
        // its own versionCode in the device store, so the two values are separate.
        return UserCash.getInstance().getValue("versionCode", -1);
    }

    /**
     * 设置userType
     *
     * @param type
     */
    public static void setUserType(boolean type) {
        // JumpUtil.push reads this flag to decide whether the login screen is needed, and
        // jumpToNativeView sets it to false for mode 1.
        UserCash.getInstance().putValue("userType", type);
    }

    /**
     * 获取登陆态
     *
     * @return
     */
    public static boolean getUserType() {
        // Defaults to false, so a user with nothing stored counts as logged out and is sent to
        // login by JumpUtil.push when login is required.
        return UserCash.getInstance().getValue("userType", false);
    }

    /**
     *设置推送状态
     */
    public static void setPushState(int key){
        // Stored as an int under the key pushstate.
        UserCash.getInstance().putValue("pushstate",key);
    }

    /**
     * 获取推送状态
     *
     * @return
     */
    public static int getPushState(){
        // Returns 1 when no push state has been saved.
        return UserCash.getInstance().getValue("pushstate",1);
    }

}
