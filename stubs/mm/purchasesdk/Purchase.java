/*
 * Stand-in for China Mobile's MM billing SDK, which can't be had here. It charges nothing:
 * init answers INIT_OK, and every order answers unpaid (BILL_UNPAID) unless a test's own
 * call to setPaid(true) makes it answer paid (BILL_OK).
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int BILL_OK = 102;
	public static final int BILL_UNPAID = 401;

	private static Purchase instance = null;
	private static boolean paid = false;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/** For tests only: makes the next orders answer paid or unpaid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void setAppInfo(String appId, String appKey, int mode) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		listener.onBillingFinish(paid ? BILL_OK : BILL_UNPAID, result);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case BILL_OK:
			return "订购成功";
		case BILL_UNPAID:
			return "未支付";
		default:
			return "未知错误(" + code + ")";
		}
	}
}
