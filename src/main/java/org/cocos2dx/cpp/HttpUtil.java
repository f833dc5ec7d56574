/*
 * Posts a JSON string as UTF-8 to the stats server at the manifest's HTTP_URL with the key
 * appended, logging the response code or the failure and never throwing to the caller.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
	private static final String TAG = "HttpUtil";

	//POST json 到统计服务器 HTTP_URL + key
	public void httpSubmit(String key, String json) {
		HttpURLConnection conn = null;
		try {
			// The key is appended as is, so HTTP_URL needs its trailing slash: a base ending in
			// "/" and key "userPay" give the path /userPay.
			URL url = new URL(IAPUtil.getMetaValue("HTTP_URL") + key);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write(json.getBytes("UTF-8"));
			os.close();
			// getResponseCode waits for the server's reply, so the POST has finished before
			// disconnect runs in finally.
			Log.e(TAG, key + " response code = " + conn.getResponseCode());
		} catch (Exception e) {
			Log.e(TAG, key + " failed: " + e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
