/*
 * Runnable that builds one JSON report and hands it to IAPJni.getHttp().httpSubmit, tagged by the
 * request key. Callers fill the fields through the setters before the thread runs. run() then
 * signs the report with a truncated MD5 over the user id, a secret, the channel id and a
 * millisecond timestamp. The key selects the extra fields: "userPay" adds purchase details,
 * "userAct" adds a level, and any other key sends only the common fields.
 */
package org.cocos2dx.cpp;

import java.util.Calendar;

import org.json.JSONObject;

public class HttpThread implements Runnable
{
	/**
	 * Mixed into the signature only; it is never placed in the JSON itself.
	 */
	private String _secrKey = "YOUR_SECRET_KEY";
	private String _key;
	private int _shopType;
	private int _shopId;
	private String _billNo;
	private String _userMid;
	private String _userChannelId;
	private String _status;

	public void setKey(String key) {
		_key = key;
	}
	public  void setShopType(int shopType){
		_shopType = shopType;
	}
	public void setShopId(int shopId) {
		_shopId = shopId;
	}
	public  void setBillNo(String str){
		_billNo = str;
	}
	public void setUserMid(String userMid) {
		_userMid = userMid;
	}

	public  void setUserChannelId(String userChannelId){
		_userChannelId = userChannelId ;
	}

	public  void setStatus(String status){
		_status = status ;
	}

    @Override  
    public void run()  
    {
        try
        {
        	String t = String.valueOf(Calendar.getInstance().getTimeInMillis());
        	// t is also sent as its own field, so every part of the hashed string except the
        	// secret travels in the request.
        	String veriStr = IAPUtil.getMD5(_userMid + _secrKey + _userChannelId + t);
        	
        	JSONObject json = new JSONObject();
			json.put("uid", _userMid);
			json.put("cid", _userChannelId);
			json.put("pvd", String.valueOf(IAPJni.getProviderCode()));
			json.put("imei", IAPJni.getIMEI());
			json.put("t", t);
			json.put("veriStr", veriStr);
			
			if ("userPay".equals(_key)){
				json.put("scene", "NONE");
				json.put("shopName", IAPUtil.getShopName(_shopType, _shopId));
				json.put("price", IAPUtil.getShopPrice(_shopType, _shopId));
				//计费结果字段
				json.put("status", _status);
				json.put("billNo", _billNo);

			}else if ("userAct".equals(_key)){
				// In the userAct case, the value set through setShopId is sent as the level.
				json.put("level",  String.valueOf(_shopId));
			}
        	IAPJni.getHttp().httpSubmit(_key, json.toString());
        }
        catch (Exception e)  
        {  
            // Any failure, whether in building the JSON or in submitting it, is only printed, so
            // nothing is sent and the caller is not told.
            e.printStackTrace();  
        }  
    }

}
