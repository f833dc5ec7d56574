/*
 * Runs a real HTTP server on loopback, points the manifest's HTTP_URL at it, and checks that
 * IAPJni.httpSubmit delivers userPay and userAct records as JSON POSTs with the expected fields.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsRecordTest {

	@Test
	public void userPayAndUserActRecordsReachTheStatsServer() throws Exception {
		// The handler runs on the server's thread and submissions are asynchronous, so this queue
		// hands each request over to the test thread.
		BlockingQueue<String[]> received = new LinkedBlockingQueue<String[]>();
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			received.add(new String[] {exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
			// Length -1 sends a 200 with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
			// HTTP_URL is changed after setup, so this only reaches the server while the stats URL
			// is read at submit time.
			shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
					.applicationInfo.metaData.putString("HTTP_URL", "http://"
					+ server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");

			IAPJni.httpSubmit("userPay", 1, 1, "B1", "u1", "c1", "1");
			// poll gives null after 20 seconds without a request, and pay[0] then fails the test.
			String[] pay = received.poll(20, TimeUnit.SECONDS);
			assertEquals("POST /userPay", pay[0]);
			JSONObject json = new JSONObject(pay[1]);
			assertEquals("u1", json.getString("uid"));
			assertEquals("c1", json.getString("cid"));
			assertEquals(String.valueOf(IAPJni.getProviderCode()), json.getString("pvd"));
			assertEquals(IAPJni.getIMEI(), json.getString("imei"));
			// veriStr is getMD5 over uid, a fixed key, cid and the record's own t, joined in that
			// order.
			assertEquals(IAPUtil.getMD5("u1YOUR_SECRET_KEYc1" + json.getString("t")), json.getString("veriStr"));
			assertEquals("20万金币", json.getString("shopName"));
			assertEquals(20, json.getInt("price"));
			assertEquals("1", json.getString("status"));
			assertEquals("B1", json.getString("billNo"));

			// A userAct record takes the item id as level, passes null billNo and status, and
			// carries no shop fields.
			IAPJni.httpSubmit("userAct", 0, 12, null, "u1", "c1", null);
			String[] act = received.poll(20, TimeUnit.SECONDS);
			assertEquals("POST /userAct", act[0]);
			json = new JSONObject(act[1]);
			assertEquals("u1", json.getString("uid"));
			assertEquals("12", json.getString("level"));
			assertFalse(json.has("shopName"));
		} finally {
			server.stop(1);
		}
	}
}
