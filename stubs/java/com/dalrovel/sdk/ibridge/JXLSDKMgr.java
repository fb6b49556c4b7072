// Stand-in for the platform SDK's bridge (JXLSDKMgr): the real SDK is not served by any registry.
// It does the work its callers need: the startup permission check, the device language and the network type.
package com.dalrovel.sdk.ibridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JXLSDKMgr
{
	public interface IXLSDKStartupPermissionCB
	{
		void StartupPermissionCB(String sAllow);
	}

	static final int REQUEST_STARTUP_PERMISSIONS = 0x5D1;

	private static Activity m_kActivity;
	private static IXLSDKStartupPermissionCB m_kStartupCB;
	private static String m_kLanguage;

	// xlpermissions_array 의 권한을 확인하고, 없으면 요청한다
	public static void Init(Activity kActivity, IXLSDKStartupPermissionCB kCB)
	{
		m_kActivity = kActivity;
		m_kStartupCB = kCB;

		int nArrayId = kActivity.getResources().getIdentifier("xlpermissions_array", "array", kActivity.getPackageName());
		List<String> kMissing = new ArrayList<String>();
		if (nArrayId != 0)
		{
			for (String kPermission : kActivity.getResources().getStringArray(nArrayId))
			{
				if (kActivity.checkSelfPermission(kPermission) != PackageManager.PERMISSION_GRANTED)
					kMissing.add(kPermission);
			}
		}

		if (kMissing.isEmpty())
			kCB.StartupPermissionCB("1");
		else
			kActivity.requestPermissions(kMissing.toArray(new String[0]), REQUEST_STARTUP_PERMISSIONS);
	}

	public static void Init(Activity kActivity)
	{
		m_kActivity = kActivity;
	}

	public static void onRequestPermissionsResult(int nRequestCode, String[] kPermissions, int[] kGrantResults)
	{
		if (nRequestCode != REQUEST_STARTUP_PERMISSIONS || m_kStartupCB == null)
			return;

		boolean bAllGranted = kGrantResults.length > 0;
		for (int nResult : kGrantResults)
		{
			if (nResult != PackageManager.PERMISSION_GRANTED)
				bAllGranted = false;
		}
		m_kStartupCB.StartupPermissionCB(bAllGranted ? "1" : "0");
	}

	// 0: language only ("en"), else language and country ("en-US")
	public static String GetDeviceLanguage(int nType)
	{
		Locale kLocale = Locale.getDefault();
		return nType == 0 ? kLocale.getLanguage() : kLocale.toLanguageTag();
	}

	public static void SetLanguage(String kLanguage)
	{
		m_kLanguage = kLanguage;
	}

	// GAMEActivity.networktype 값: -1 VPN, 0 none, 1 wifi, 2..5 mobile generation
	public static int GetNetworkType()
	{
		ConnectivityManager kConnectivity = (ConnectivityManager) m_kActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo kInfo = kConnectivity.getActiveNetworkInfo();
		if (kInfo == null || !kInfo.isConnected())
			return 0;

		switch (kInfo.getType())
		{
			case ConnectivityManager.TYPE_VPN:
				return -1;
			case ConnectivityManager.TYPE_WIFI:
			case ConnectivityManager.TYPE_ETHERNET:
				return 1;
		}

		switch (kInfo.getSubtype())
		{
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_GSM:
				return 2;
			case TelephonyManager.NETWORK_TYPE_LTE:
			case TelephonyManager.NETWORK_TYPE_IWLAN:
				return 4;
			case TelephonyManager.NETWORK_TYPE_NR:
				return 5;
			default:
				return 3;
		}
	}

	public static void onStart() {}
	public static void onStop() {}
	public static void onPause() {}
	public static void onResume() {}
	public static void onDestroy(Activity kActivity) {}
	public static void onActivityResult(int nRequestCode, int nResultCode, Intent kData) {}
}
