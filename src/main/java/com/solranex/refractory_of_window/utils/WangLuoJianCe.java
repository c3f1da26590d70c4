/*
 * Reports whether the mobile-data network is connected; Wi-Fi plays no part in the answer, so a
 * device on Wi-Fi alone gets false. Both static fields are overwritten on every call.
 */
package com.solranex.refractory_of_window.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WangLuoJianCe {

	private static ConnectivityManager manager;

	private static Boolean  ischoose;
	/** 返回: true:代表移动网络已连接  false:代表未连接*/
	public static boolean isNetWorkConnectivity(Context context){

		ischoose = true;
		manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null on devices without mobile networking, which the check below treats as not
		// connected.
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// The Wi-Fi result is fetched but discarded.
		manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (mobile != null && mobile.isConnected()) {
			ischoose = true;
		} else {
			ischoose = false;
		}
		return ischoose;
	}
}
