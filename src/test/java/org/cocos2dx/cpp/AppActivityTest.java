/*
 * Checks that starting AppActivity registers it with IAPJni, initialises billing and drives JPush
 * through init, resume and pause, reading the proof from lines the stubs log.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/**
	 * Shared with the other tests by static import; true when any line logged under the tag has
	 * exactly the given message.
	 */
	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startHandsTheActivityOnAndInitsBillingAndJPush() {
		// setup() runs create through resume, so the onResume line is already logged here, while
		// onPause appears only after controller.pause().
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();

		assertSame(activity, IAPJni.getAppActivity());
		assertSame(activity, IAPJni.getContext());
		assertTrue(logged("IAPListener", "Init finish, status code = 100"));
		assertTrue(logged("JPushInterface", "init com.talrilia.axmmd"));
		assertTrue(logged("JPushInterface", "onResume com.talrilia.axmmd"));
		controller.pause();
		assertTrue(logged("JPushInterface", "onPause com.talrilia.axmmd"));
	}
}
