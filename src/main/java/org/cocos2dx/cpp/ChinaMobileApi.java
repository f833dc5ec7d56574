/*
 * Wraps the carrier purchase SDK. init() registers app credentials and starts the SDK with one
 * shared IAPListener, and orderShop() turns a (shopType, shopId) pair into a pay code and places
 * the order. init() must run first, because orderShop() uses the purchase object and the listener
 * that init() sets.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import mm.purchasesdk.Purchase;

public class ChinaMobileApi {
	
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";// 游戏唯一标识码
	public static Purchase purchase = null;
	private static IAPListener mListener = null;
	
	public static void init() { 
		mListener = new IAPListener();
		purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo(APPID , APPKEY , 1);
		} catch (Exception e1) {
			return;
		}

        // 初始化购买信息
		try {
        	purchase.init(IAPJni.getContext(),mListener);
        } catch (Exception e) {
		    Log.e("IAPJni purchase Failed", e.toString());
		    e.printStackTrace();
        }
	}
	//china mobile
	public static void orderShop(int shopType,int shopID){
		String mPaycode = IAPUtil.getMobilePayCode(shopType, shopID);
		Log.e("mPaycode", mPaycode);
		// An empty code means the pair has no pay code, so the failure goes straight to IAPJni and
		// the SDK is never contacted.
		if (mPaycode.equals("")) {
			IAPJni.orderFaild();
		}else {
			try {
				Log.e("order", mPaycode);
				ChinaMobileApi.purchase.order(IAPJni.getAppActivity(), mPaycode , mListener);
			} catch (Exception e1) {
				IAPJni.orderFaild();
			}
		}
	}
	
}
