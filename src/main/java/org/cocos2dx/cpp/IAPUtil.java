/*
 * Static helpers shared by the payment and reporting code. They cover private-storage file I/O for
 * a user id and an append-only log, a truncated MD5 used to sign requests, network and SIM checks,
 * fixed tables that map a (shopType, shopId) pair to a price, a display name and a carrier pay
 * code, and package-info queries. Most methods take their Context from IAPJni.getContext() or
 * getAppActivity(), so IAPJni must be ready before they run. Failures are swallowed: readers
 * return an empty string, checks return false, and lookups return 0 or "".
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

public class IAPUtil {
    /**
     * Always written in MODE_PRIVATE, so each new id replaces the old one.
     */
    private static final String uIdFile = "userId.txt";
    private static final String happyZooLog = "happyZooLog.txt";
	
	/**
	 * The mode decides the effect: MODE_PRIVATE replaces the contents and MODE_APPEND adds to the
	 * end. The bytes come from getBytes() in the default charset, and errors are only printed.
	 */
	private static void writeDataToFile(Context context, String filename, String data, int mode) {
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(filename, mode);
			fos.write(data.getBytes());
            fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the whole file with one read call into a buffer sized by available(), then decodes it
	 * as UTF-8. A missing file or an I/O error leaves the result as "".
	 */
	private static String readDataFromFile(Context context, String filename) {
		FileInputStream fin = null;
		int length;
		String res = "";
		try {
			fin = context.openFileInput(filename);
			length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}
	/**
	 * Reads line by line and adds "\n" after each line. A non-empty file therefore always comes
	 * back ending in a newline, and the CR-LF endings written by writeUserLog come back as plain
	 * "\n".
	 */
	private static String readAllDataFromFile(Context context, String filename){
		String res = "";
        try{
        	FileInputStream fin = context.openFileInput(filename);
        	if (fin!=null){
            	InputStreamReader inputreader = new InputStreamReader(fin);
            	BufferedReader buffreader = new BufferedReader(inputreader);
            	String line="";

            	while (( line = buffreader.readLine()) != null) {
            		res+=line+"\n";
            	}
                fin.close();
        	}
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
	}
	/**
	 * Returns "" when no id has been stored yet, because readDataFromFile swallows the
	 * missing-file error.
	 */
	public static String getUserId(Context context) {
		return readDataFromFile(context, uIdFile);
	}
	public static void writeUserId(Context context, String userId) {
		writeDataToFile(context, uIdFile, userId, Context.MODE_PRIVATE);
	}
	/**
	 * Appends one entry ending in CR-LF to the log file.
	 */
	public static void writeUserLog(String msg){
		writeDataToFile(IAPJni.getContext(), happyZooLog,msg+"\r\n",Context.MODE_APPEND);
	}
	/**
	 * Writing an empty string in MODE_PRIVATE truncates the log to zero length.
	 */
	public static void clearUserLog(){
		writeDataToFile(IAPJni.getContext(), happyZooLog,"",Context.MODE_PRIVATE);
	}
	public static String readUserLog(){
		return readAllDataFromFile(IAPJni.getContext(), happyZooLog);
	}
	/**
	 * Hashes the UTF-8 bytes and renders each byte as two lowercase hex digits, 32 characters in
	 * all. 0xFF & b turns byte -1 into 255, which gives "ff". A value such as 0x0a gives only "a",
	 * so a "0" is put in front to make "0a".
	 */
	public static String getMD5(String val)  
    {
        MessageDigest messageDigest = null;  
        try  
        {  
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(val.getBytes("UTF-8"));
        }  
        catch (NoSuchAlgorithmException e) {  
            System.out.println("NoSuchAlgorithmException caught!");  
            System.exit(-1);  
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

        byte[] byteArray = messageDigest.digest();  

        StringBuffer md5StrBuff = new StringBuffer();  

        for (int i = 0; i < byteArray.length; i++)  
        {             
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)  
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));  
            else  
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));  
        }
        // Keeps hex characters 8 to 23, the middle 16, and uppercases them; HttpThread sends this
        // string as veriStr.
        return md5StrBuff.substring(8, 24).toUpperCase(); //return 16
    }	
	/**
	 * Returns true as soon as any network the ConnectivityManager reports is CONNECTED, not only
	 * the active one. Any exception gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try{
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
	           NetworkInfo[] info = cm.getAllNetworkInfo();
	            if (info != null) {
	               for (int i = 0; i < info.length; i++) {
	                   if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                    {
	                        return true;
	                    }
	                }
	            }
			}
		}catch(Exception e){
		}
        return false;
    }
    
    /**
     * Looks only at the active network, so a Wi-Fi link that is connected but not active gives
     * false.
     */
    public static boolean isWifi(Context context) {
    	try{
	        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
	        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) 
	        {
	            return true;
	        }
    	}catch(Exception e){
    	}
        return false;
    }
    
    /**
     * True only when the SIM state is READY; an exception is printed and gives false.
     */
    public static boolean isCanUseSim(){
		boolean areadySIM = false;
		try{
			TelephonyManager mgr = (TelephonyManager)IAPJni.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			int simState = mgr.getSimState();
			if(TelephonyManager.SIM_STATE_READY == simState){
				areadySIM = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}	
		return areadySIM;
	}

    /**
     * Price for each (shopType, shopId) pair; any pair not listed returns 0. Types 5 and 6 ignore
     * shopId. For example, (6, 9) returns 2, because case 6 sets the price and then falls into the
     * empty default. HttpThread sends this value as price.
     */
    public static int getShopPrice(int shopType , int shopId){
		int price = 0;
    	switch (shopType) {
		case 1://金币/
			switch (shopId) {
			case 1:
				price = 20;
				break;
			case 2:
				price = 6;
				break;
			case 3:
				price = 2;
				break;
			default:
				break;
			}
			break;
		case 2://体力
			switch (shopId) {
			case 1:
				price = 20;
				break;
			case 2:
				price = 6;
				break;
			case 3:
				price = 2;
				break;
			case 4:
				price = 4;
				break;
			default:
				break;
			}
			break;
		case 3://礼包
			switch (shopId) {
			case 2:
				price = 4;
				break;
			case 3:
				price = 10;
				break;
			case 4:
				price = 20;
				break;
			default:
				break;
			}
			break;
		case 4://道具
			switch (shopId) {
			case 7:
				price = 2;
				break;
			default:
				break;
			}
			break;
		case 5://每日礼包
			price = 1;
			break;
		case 6://解锁
			price = 2;
		default:
			break;
		}
		return price;
    }
    
    
    /**
     * Display name for each pair, which HttpThread sends as shopName. Type 3 maps every id other
     * than 1 to 3 to one shared name, types 5 to 7 ignore shopId, and unknown pairs give "".
     */
    public static String getShopName(int shopType , int shopId){
		String name = "";
    	switch (shopType) {
		case 1://金币/
			switch (shopId) {
			case 1:
				name = "20万金币";
				break;
			case 2:
				name = "8万金币";
				break;
			case 3:
				name = "1万金币";
				break;
			default:
				break;
			}
			break;
		case 2://体力
			switch (shopId) {
			case 1:
				name = "20颗爱心";
				break;
			case 2:
				name = "8颗爱心";
				break;
			case 3:
				name = "1颗爱心";
				break;
			case 4:
				name = "爱心上限加1";
				break;
			default:
				break;
			}
			break;
		case 3://礼包
			switch (shopId) {
			case 1:
				name = "新手大礼包";
				break;
			case 2:
				name = "爱心大礼包";
				break;
			case 3:
				name = "豪华爱心大礼包";
				break;
			default:
				name = "畅玩爱心大礼包";
				break;
			}
			break;
		case 4://道具
			switch (shopId) {
			case 7:
				name = "幸运沙漏";
				break;
			default:
				break;
			}
			break;
		case 5://每日礼包
			name = "每日礼包";
			break;
		case 6://解锁关卡
			name = "解锁关卡";
			break;
		case 7://幸运抽奖
			name = "幸运抽奖";
			break;
		default:
			break;
		}
		return name;
    }
    
    /**
     * Only shopType 4 with ids 1 to 6 yields a non-zero value; any other input returns 0.
     */
    public static int getPropsPrice(int shopType , int shopId){
		int propsPrice = 0;
    	if(shopType == 4){
    		switch (shopId) {
			case 1: 
				propsPrice = 20000;
				break;
			case 2:
				propsPrice = 30000;
				break;
			case 3:
				propsPrice = 32000;
				break;
			case 4:
				propsPrice = 24000;
				break;
			case 5:
				propsPrice = 28000;
				break;
			case 6:
				propsPrice = 32000;
				break;
			default:
				break;
			}
    	}
		return propsPrice;
    }
    
    
    public static String getShopTypeName(int shopType){
    	return "";
    }

    /**
     * Returns the subscriber id from TelephonyManager, or "" when isCanUseSim() is false or a call
     * throws.
     */
    public static String getProvidersName() {
		String IMSI = "";
    	try{
	    	if (!isCanUseSim()) return ""; //SIM卡不可用
	    	
			TelephonyManager telephonyManager =(TelephonyManager) IAPJni.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			IMSI = telephonyManager.getSubscriberId();
    	}catch(Exception e){
    	}
		return IMSI;
	}
    
    /**
     * Reads a string from the application's manifest meta-data. An empty key returns "" at once,
     * and any exception during the lookup also gives "".
     */
    public static String getMetaValue(String metaKey) {
        String metaValue = "";
		if (metaKey.isEmpty()) {
			return metaValue;
		}
        try {
            ApplicationInfo appInfo = IAPJni.getAppActivity().getPackageManager().getApplicationInfo(IAPJni.getAppActivity().getPackageName(), PackageManager.GET_META_DATA);
            metaValue = appInfo.metaData.getString(metaKey);
        } catch (Exception e) {
        }
        return metaValue;
    }

	/**
	 * Carrier pay code for each pair, used by ChinaMobileApi.orderShop. Type 3 and the outer
	 * default always return a code, so "" (which orderShop treats as a failed order) comes back
	 * only for types 1, 2 and 4 with an unlisted shopId. For example, (4, 1) gives "", and (5, 1)
	 * falls to the default code.
	 */
	public static String getMobilePayCode(int shopType, int shopId) {
		String str = "";
		switch (shopType) {
		case 1:// 金币/
			switch (shopId) {
			case 1:
				str = "30000876539622";
				break;
			case 2:
				str = "30000876539621";
				break;
			case 3:
				str = "30000876539620";
				break;
			default:
				break;
			}
			break;
		case 2:// 体力
			switch (shopId) {
			case 1:
				str = "30000876539610";
				break;
			case 2:
				str = "30000876539623";
				break;
			case 3:
				str = "30000876539608";
				break;
			case 4:
				str = "30000876539612";
				break;
			default:
				break;
			}
			break;
		case 3:// 礼包
			switch (shopId) {
			case 1:
				str = "30000876539615";
				break;
			case 2:
				str = "30000876539616";
				break;
			case 3:
				str = "30000876539617";
				break;
			default:
				str = "30000876539618";
				break;
			}
			break;
		case 4:// 道具
			switch (shopId) {
			case 7:
				str = "30000876539613";
				break;
			default:
				break;
			}
			break;
		case 6:// 解锁关卡
			str = "30000876539624";
			break;
		case 7:// 幸运抽奖
			str = "30000876539619";
			break;
		default:
			str = "30000876539614";
			break;
		}
		return str;
	}

	public static String getTeleComPayCode(int shopType, int shopId) {
		return null;
	}

	/**
	 * Returns the package versionName, or "" if the lookup throws.
	 */
	public static String getVersionName() {
		String version = "";
		try {
			PackageManager pm = IAPJni.getContext().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(IAPJni.getContext().getPackageName(),0);
			version = pi.versionName;
		}catch (Exception e){}
		return version;
	}

	/**
	 * Returns the application label from the package info, or "" if the lookup throws.
	 */
	public static String getGameName(){
		String GameName = "";
		try {
			PackageManager pm = IAPJni.getContext().getPackageManager(); //获得PackageManager对象
			PackageInfo pi = pm.getPackageInfo(IAPJni.getContext().getPackageName(),0); //得到该应用的信息
			GameName = pi.applicationInfo.loadLabel(pm).toString();
		}catch (Exception e){
		}
		return GameName;
	}

	/**
	 * Today as an eight-digit yyyyMMdd string in the default time zone, so it parses as a number
	 * whose digits sort in date order.
	 */
	public static String getDate() {
		long time = System.currentTimeMillis(); 
		SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMdd");
		return sdformat.format(new Date(time));
	}

	/**
	 * Compares today with the first-install date, both as yyyyMMdd numbers, and reports the result
	 * through IAPJni.checkAppDate. If the install value is N and today's value is N+5, the
	 * difference 5 is at most 7, so 0 is reported; a difference above 7 reports 1.
	 */
	public static void  getDate2(){
		String AppDate2 = "";
		try {
			PackageManager pm = IAPJni.getContext().getPackageManager(); //获得PackageManager对象
			PackageInfo pi = pm.getPackageInfo(IAPJni.getContext().getPackageName(),0); //得到该应用的信息
			long GameInstallTime = pi.firstInstallTime;
			SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMdd");
			AppDate2 = sdformat.format(new Date(GameInstallTime));
		} catch (Exception e){
		}
		long date1 = Long.valueOf(getDate()); //当前日期
		long date2 = Long.valueOf(AppDate2);//安装日期
		Log.e("getDate()",String.valueOf(date1));
		Log.e("getDate()",String.valueOf(date2));
		if((date1-date2)<=7){
			IAPJni.checkAppDate(0);
		}else {
			IAPJni.checkAppDate(1);
		}
	}

}
