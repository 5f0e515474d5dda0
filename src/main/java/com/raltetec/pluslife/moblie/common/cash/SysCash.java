/*
 * Provides one lazily created, shared SysCash instance through getInstance() and overrides
 * shareName() from SharedPreferUtil to return the fixed name "SysCash".
 */
package com.raltetec.pluslife.moblie.common.cash;

import android.content.Context;

public class SysCash extends SharedPreferUtil{

	
	public final String SETTING="SysCash";
	private static SysCash sysCash=null;
	private Context context=null;
	
	
	public static SysCash getInstance(){
		if(sysCash==null){
			sysCash=new SysCash();
		}
		return sysCash;
	}
	
	@Override
	protected String shareName() {
		return SETTING;
	}

}
