/*
 * Starts activities through one lazily created shared instance: each public method builds an
 * explicit Intent for the target class and passes it to start.
 */
package com.raltetec.pluslife.moblie.common.biz;

import android.content.Context;
import android.content.Intent;

/**
 * 界面跳转，flags 为 -1 时不加 flag
 */
public class IntentHelper {
    private static IntentHelper intentHelper;

    public static IntentHelper getInstance() {
        if (intentHelper == null) {
            intentHelper = new IntentHelper();
        }
        return intentHelper;
    }

    public void intentWithExtraString(Context context, Class<?> cls, String key, String value, int flags) {
        start(context, new Intent(context, cls).putExtra(key, value), flags);
    }

    public void intentWithExtra(Context context, Class<?> cls, int flags) {
        start(context, new Intent(context, cls), flags);
    }

    /**
     * setFlags replaces the Intent's flags rather than adding to them; -1 leaves them as they are.
     */
    private void start(Context context, Intent intent, int flags) {
        if (flags != -1) {
            intent.setFlags(flags);
        }
        context.startActivity(intent);
    }
}
