/*
 * Callback target for the purchase SDK. Billing results drive the game: codes 102, 104 and 1001
 * count as success, show a toast and call IAPJni.orderSuccess, while every other code shows a
 * failure toast and calls IAPJni.orderFaild. Query and unsubscribe results are only turned into
 * text and printed to standard output. The download and apply hooks do nothing.
 */
package org.cocos2dx.cpp;

import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
    private final String TAG = "IAPListener";
	
	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload() {

	}
	
	@Override
	public void onBeforeApply() {
		
	}
	
	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	//返回初始化结果码
    public void onInitFinish(int status) {
       Log.e(TAG,"Init finish, status code = " + status);
    }

	@Override
	public void onBillingFinish(int code, HashMap result) {
	    Log.e(TAG,"billing finish, status code = " + code);
		
		if ((code == 102) || (code == 104)
				|| (code == 1001)) {
			Toast.makeText(IAPJni.getContext(), "支付成功", Toast.LENGTH_SHORT).show();
			IAPJni.orderSuccess();
		} else {
			Toast.makeText(IAPJni.getContext(), "支付失败", Toast.LENGTH_SHORT).show();
			IAPJni.orderFaild();
		}
	}

	@Override
	public void onQueryFinish(int code, HashMap result) {
	    Log.e(TAG,"license finish, status code = " + code);	
		String str = "查询成功,该商品已购买";
		// Only code 101 lists details. For it, LeftDay, OrderId and Paycode are each appended when
		// present and not blank, so a 101 result with none of them prints just the base message.
		if (code != 101) {
			str = "查询结果：" + Purchase.getReason(code);
		} else {
			String leftDay = (String) result.get("LeftDay");
			if (leftDay != null && leftDay.trim().length() != 0)
				str = str + ",剩余时间 ： " + leftDay;

			String OrderID = (String) result.get("OrderId");
			if (OrderID != null && OrderID.trim().length() != 0)
				str = str + ",OrderID ： " + OrderID;

			String Paycode = (String) result.get("Paycode");
			if (Paycode != null && Paycode.trim().length() != 0)
				str = str + ",Paycode:" + Paycode;

		}
			
		System.out.println(str);
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String str = "退订结果：" + Purchase.getReason(code);
		System.out.println(str);
	}

}
