/*
 * Drives orders through ChinaMobileApi against the Purchase stub, whose static paid flag picks the
 * answer, and checks the toast and the game callback ShadowIAPJni logs; it also checks the lines
 * IAPListener prints for queries and unsubscribes.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.AppActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	@Before
	public void start() {
		// The paid flag is static, so it is reset before each test; building the activity then
		// runs IAPJni.init and billing init.
		Purchase.setPaid(false);
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	@Test
	public void unpaidOrderFailsAndPaidOrderSucceeds() {
		// Shop 1 item 1 has a pay code, so the order reaches the stub, which answers BILL_UNPAID
		// (401), and the game is told orderFaild.
		ChinaMobileApi.orderShop(1, 1);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("Game", "orderFaild"));
		assertFalse(logged("Game", "orderSuccess"));

		Purchase.setPaid(true);
		ChinaMobileApi.orderShop(1, 1);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("Game", "orderSuccess"));
	}

	@Test
	public void itemWithoutPayCodeFailsWithNoOrder() {
		// An item with no pay code fails before any order is placed: nothing is logged under
		// "order" and no toast is shown.
		ChinaMobileApi.orderShop(4, 1);
		assertTrue(logged("Game", "orderFaild"));
		assertTrue(ShadowLog.getLogsForTag("order").isEmpty());
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void codes104And1001AreSuccessToo() {
		// Null result maps are accepted here; two "Game" lines with no orderFaild among them means
		// both codes gave orderSuccess.
		new IAPListener().onBillingFinish(104, null);
		new IAPListener().onBillingFinish(1001, null);
		assertEquals(2, ShadowLog.getLogsForTag("Game").size());
		assertFalse(logged("Game", "orderFaild"));
	}

	@Test
	public void queryAndUnsubscribeReportsPrintTheirResult() throws Exception {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("LeftDay", "30");
		result.put("OrderId", "O1");
		result.put("Paycode", "P1");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new IAPListener().onQueryFinish(101, result);
			new IAPListener().onQueryFinish(401, null);
			new IAPListener().onUnsubscribeFinish(401);
		} finally {
			// Restored in finally so a failing call can't leave later test output going into the
			// buffer.
			System.setOut(out);
		}
		String lines = printed.toString("UTF-8");
		assertTrue(lines.contains("查询成功,该商品已购买,剩余时间 ： 30,OrderID ： O1,Paycode:P1\n"));
		assertTrue(lines.contains("查询结果：" + Purchase.getReason(401) + "\n"));
		assertTrue(lines.contains("退订结果：" + Purchase.getReason(401) + "\n"));
	}
}
