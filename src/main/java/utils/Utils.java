/*
 * Gives the app server base address and checks for any connected or connecting network. The
 * address is read from the app.server system property on each call, with the built-in default as
 * fallback. RequestLocalServer reads it only once, into static constants when that class loads.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

	private static final String DEMO_APP_SERVER_IP = "http://203.0.113.10/King/";
	
    
    /** 获取当前可用网络 */
	public static boolean isNetAvailable(Context context) {
		try 
		{
			ConnectivityManager connectivityManager =
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) 
			{
				NetworkInfo[] networkinfoList = connectivityManager.getAllNetworkInfo();
				if (networkinfoList != null) 
				{
					for (NetworkInfo networkinfo : networkinfoList) 
					{
						// Returns on the first network that is connected or connecting.
						if (networkinfo.isConnectedOrConnecting()) 
						{
							return true;
						}
					}
				}
			}
		}
		catch(Throwable e)
		{
			// ignore
		}
		
		// Also reached when the service is missing, the list is null or empty, or any call throws.
		return false;
	}

    /** 获取 APP 服务器地址，系统属性 app.server 可替换默认地址 */
	public static String getAppSereverIP() {
		return System.getProperty("app.server", DEMO_APP_SERVER_IP);
	}
	
}
