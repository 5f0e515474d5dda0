/*
 * Registers a set of JPush tags for the device, with a null alias, through a static Handler.
 * setTag posts a MSG_SET_TAGS message carrying the set, and handleMessage passes msg.obj to
 * JPushInterface.setAliasAndTags with mTagsCallback. The callback logs the result code and, on
 * 6002, posts the same tags back to the Handler, so the two form a loop that ends only when a code
 * other than 6002 comes back.
 */
package com.raltetec.pluslife.moblie.jpush;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.raltetec.pluslife.moblie.app.PlusLifeApplaction;

import java.util.Set;

/**
 * Registers JPush tags for this device and retries after 60s when the request times out.
 */
public class JPushTag {
	public static String TAG = JPushTag.class.getSimpleName();
	public static final int MSG_SET_TAGS = 0;
	
	static  Handler handler = new Handler(){
        @Override
    	public void handleMessage(Message msg) {
    		JPushInterface.setAliasAndTags(PlusLifeApplaction.getInstance(), null, (Set<String>)msg.obj, mTagsCallback);
    	}
    };
    
	private static final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs ;
            switch (code) {
            case 0:
                logs = "Set tag and alias success";
                break;         
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                // Reposts the returned tags with a delay of 1000 * 60 = 60000 ms. Each new 6002
                // result schedules another attempt, with no limit on retries.
                handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                break;           
            default:
                logs = "Failed with errorCode = " + code;
            }
            
            Log.i(TAG, logs);
        }

    };
	public static void setTag(Set<String> tags) {
		 handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS, tags));
		
	}
}
