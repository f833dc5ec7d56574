/*
 * Keeps the context passed to init() and reuses it for the push SDK's pause and resume calls, so
 * init() must be called before either of them.
 */
package org.cocos2dx.cpp;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JPush {
	
	private static  Context context;
	
	public static void init(Context mcontext) {
		context = mcontext;
		JPushInterface.init(context);
	}
	
	public static void onPause() {
		JPushInterface.onPause(context);
	}
	
	public static void onResume(){
		JPushInterface.onResume(context);
	}
	
}
