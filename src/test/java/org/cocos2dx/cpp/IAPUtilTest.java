/*
 * Checks IAPUtil and IAPJni helpers against Robolectric's shadow services: the shop catalogue, the
 * stored user id and user log, the MD5 digest, network type, SIM, IMSI and IMEI, manifest values
 * and the install-date check reported to the game.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.AppActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class IAPUtilTest {
	private Context context;

	@Before
	public void start() {
		// Each test builds AppActivity first so IAPJni holds an activity before any helper reads
		// it.
		context = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void catalogueGivesPriceNamePayCodeAndPropsPrice() {
		assertEquals(20, IAPUtil.getShopPrice(1, 1));
		assertEquals("20万金币", IAPUtil.getShopName(1, 1));
		assertEquals("30000876539622", IAPUtil.getMobilePayCode(1, 1));
		assertEquals("畅玩爱心大礼包", IAPUtil.getShopName(3, 9));
		assertEquals("30000876539618", IAPUtil.getMobilePayCode(3, 9));
		assertEquals("30000876539614", IAPUtil.getMobilePayCode(5, 1));
		// Props prices depend on the shop: shop 4 item 2 costs 30000, while shop 1 gives 0 for the
		// same item id.
		assertEquals(30000, IAPUtil.getPropsPrice(4, 2));
		assertEquals(0, IAPUtil.getPropsPrice(1, 2));
	}

	@Test
	public void userIdIsWrittenThenReadBack() {
		// A missing user id reads back as "", and a second write replaces the first rather than
		// adding to it.
		assertEquals("", IAPUtil.getUserId(context));
		IAPUtil.writeUserId(context, "u42");
		IAPUtil.writeUserId(context, "u43");
		assertEquals("u43", IAPUtil.getUserId(context));
	}

	@Test
	public void userLogAppendsReadsInOrderAndClears() {
		IAPUtil.writeUserLog("first");
		IAPUtil.writeUserLog("second");
		// Each write adds one line ending in a newline, read back in write order; after clearing,
		// the log reads as "".
		assertEquals("first\nsecond\n", IAPUtil.readUserLog());
		IAPUtil.clearUserLog();
		assertEquals("", IAPUtil.readUserLog());
	}

	/**
	 * The 32-digit hex digest loses 8 digits at each end and the middle 16 are upper-cased.
	 */
	@Test
	public void md5IsTheMiddle16UpperCaseHexDigits() {
		// MD5("abc") = 900150983cd24fb0d6963f7d28e17f72
		assertEquals("3CD24FB0D6963F7D", IAPUtil.getMD5("abc"));
	}

	@Test
	public void networkStateIsConnectedAndWifiOrNot() {
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		// A connected mobile network counts as available but not as Wi-Fi.
		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(IAPUtil.isNetworkAvailable(context));
		assertFalse(IAPUtil.isWifi(context));

		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(IAPUtil.isWifi(context));

		connectivity.clearAllNetworks();
		// With no active network both checks give false rather than failing on the missing
		// NetworkInfo.
		connectivity.setActiveNetworkInfo(null);
		assertFalse(IAPUtil.isNetworkAvailable(context));
		assertFalse(IAPUtil.isWifi(context));
	}

	@Test
	public void simAndImsiGiveTheProviderCode() {
		ShadowTelephonyManager telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
		// The SIM is marked ready before the IMSI rows, and getProvidersName must return each
		// subscriber id exactly as set.
		telephony.setSimState(TelephonyManager.SIM_STATE_READY);
		// Each IMSI maps by prefix: 46000… to 1, 46001… to 2, 46011… to 3, and a prefix in no
		// group, such as 31026…, to 0.
		String[][] imsiToCode = {{"460001234567890", "1"}, {"460011234567890", "2"},
				{"460111234567890", "3"}, {"310260000000000", "0"}};
		for (String[] row : imsiToCode) {
			telephony.setSubscriberId(row[0]);
			assertEquals(row[0], IAPUtil.getProvidersName());
			assertEquals(row[0], Integer.parseInt(row[1]), IAPJni.getProviderCode());
		}
		telephony.setDeviceId("356938035643809");
		assertEquals("356938035643809", IAPJni.getIMEI());

		telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// With the SIM absent isCanUseSim is false and the provider code is 0.
		assertFalse(IAPUtil.isCanUseSim());
		assertEquals(0, IAPJni.getProviderCode());

		// Without READ_PHONE_STATE the shadow's getDeviceId throws SecurityException, which
		// getIMEI swallows and turns into "".
		telephony.setReadPhoneStatePermission(false);
		assertEquals("", IAPJni.getIMEI());
	}

	@Test
	public void appInfoComesFromTheManifest() {
		assertEquals("http://localhost:8080/", IAPUtil.getMetaValue("HTTP_URL"));
		// An unknown meta key gives "" rather than null.
		assertEquals("", IAPUtil.getMetaValue(""));
		assertEquals("1.0", IAPUtil.getVersionName());
		assertEquals("Game", IAPUtil.getGameName());
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), IAPUtil.getDate());
	}

	@Test
	public void installDateWithinAWeekOrNotTellsTheGame() {
		// An install time of now must count as recent and report checkAppDate 0; time 0, long
		// before, reports 1.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.firstInstallTime = System.currentTimeMillis();
		IAPUtil.getDate2();
		assertTrue(logged("Game", "checkAppDate 0"));

		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
				.firstInstallTime = 0;
		IAPUtil.getDate2();
		assertTrue(logged("Game", "checkAppDate 1"));
	}
}
