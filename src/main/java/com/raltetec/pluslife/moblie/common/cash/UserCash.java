/*
 * Provides one lazily created, shared UserCash instance through getInstance() and overrides
 * shareName() from SharedPreferUtil to return "Setting", a different name from SysCash's
 * "SysCash".
 */
package com.raltetec.pluslife.moblie.common.cash;

import android.content.Context;

public class UserCash extends SharedPreferUtil{

	
	public final String SETTING="Setting";
	private static UserCash userCash=null;
	private Context context=null;
	
	
	public static UserCash getInstance(){
		if(userCash==null){
			userCash=new UserCash();
		}
		return userCash;
	}
	
	@Override
	protected String shareName() {
		return SETTING;
	}

}
