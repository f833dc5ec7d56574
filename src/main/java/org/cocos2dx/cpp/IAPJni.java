/*
 * Static bridge between the game and Android: init stores the activity and one HttpUtil for the
 * getters, getIMEI and getProviderCode read the phone, httpSubmit sends a stats record on its own
 * thread, and the native methods report billing and date results to the game. All state is static
 * and set only by init, so the getters return null until AppActivity has run it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class IAPJni {
	private static Activity mActivity = null;
	private static HttpUtil mHttp = null;

	public static void init(Activity activity) {
		mActivity = activity;
		mHttp = new HttpUtil();
	}

	public static Context getContext() {
		return mActivity;
	}

	public static Activity getAppActivity() {
		return mActivity;
	}

	public static HttpUtil getHttp() {
		return mHttp;
	}

	/**
	 * Any failure, including a null activity before init or a missing phone permission, is
	 * swallowed, so callers get "" rather than null or an exception.
	 */
	public static String getIMEI() {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
		}
		return imei == null ? "" : imei;
	}

	//1 移动, 2 联通, 3 电信, 0 未知
	public static int getProviderCode() {
		String IMSI = IAPUtil.getProvidersName();
		if (IMSI == null) {
			return 0;
		}
		// Prefixes are tried in order and the first match wins: "460011234567890" misses the 46000
		// group, then starts with 46001 and gives 2.
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
			return 1;
		} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
			return 2;
		} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005") || IMSI.startsWith("46011")) {
			return 3;
		}
		return 0;
	}

	//由游戏调用: 统计记录 userPay / userAct
	public static void httpSubmit(String key, int shopType, int shopId, String billNo,
			String userMid, String userChannelId, String status) {
		// Each call gets a fresh HttpThread and thread, so it returns at once and records may
		// reach the server in any order.
		HttpThread http = new HttpThread();
		http.setKey(key);
		http.setShopType(shopType);
		http.setShopId(shopId);
		http.setBillNo(billNo);
		http.setUserMid(userMid);
		http.setUserChannelId(userChannelId);
		http.setStatus(status);
		new Thread(http).start();
	}

	/**
	 * Declared native, so the game's loaded library supplies the bodies; under Robolectric
	 * ShadowIAPJni replaces them with log lines.
	 */
	public static native void orderSuccess();

	public static native void orderFaild();

	public static native void checkAppDate(int state);
}
