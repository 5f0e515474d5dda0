/*
 * Shared toast source: init stores the Context that both show methods use, so it must run before
 * either; the quick variant keeps the last toast so it can cancel it.
 */
package com.raltetec.pluslife.moblie.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 单例
 */
public class ToastHelper {
    private static ToastHelper instance;
    private Context context;
    private Toast quickToast;

    public static ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void _toast(String msg) {
        // Keeps no reference, so these toasts are never cancelled here.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 新的提示替换还在显示的上一条
     */
    public void displayToastWithQuickClose(String msg) {
        if (quickToast != null) {
            quickToast.cancel();
        }
        quickToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        quickToast.show();
    }
}
