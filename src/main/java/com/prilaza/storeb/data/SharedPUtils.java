/*
 * Reads and writes two strings, a device token and a push client id, in the private preferences
 * file "store". A missing value reads as an empty string, and writes use apply, so they are saved
 * asynchronously.
 */
package com.prilaza.storeb.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPUtils {

	/**
	 * Static and reassigned by every constructor call, so all instances share the preferences from
	 * the most recent context.
	 */
	static SharedPreferences sharedpreferences;
	public SharedPUtils(Context context) {
		sharedpreferences = context.getSharedPreferences("store", Context.MODE_PRIVATE);
	}

	///设备标识
	private static final String DeviceToken = "deviceToken";
	public String getDeviceToken(){
		return sharedpreferences.getString(DeviceToken,"");
	}
	public void SetDeviceToken(String token){
		sharedpreferences.edit().putString(DeviceToken,token).apply();
	}
	///token 推送ID
	public static final String getuiClientId = "getuiClientId";
	public String getCID(){
		return sharedpreferences.getString(getuiClientId,"");
	}
	public void setCID(String CID){
		sharedpreferences.edit().putString(getuiClientId,CID).apply();
	}

}
