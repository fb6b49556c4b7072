/*
 * Receives crash callbacks from BuglySDK and logs the crashing thread's name together with the
 * throwable at error level under the class tag.
 */
package com.dalrovel.mobileClient;

import android.util.Log;

import com.dalrovel.sdk.ibridge.BuglySDK;

class CBuglyNotify implements BuglySDK.IBuglySDKCrashCB
{
	private static final String TAG = "CBuglyNotify";

	@Override
	public void CrashCB(Thread kThread, Throwable kError)
	{
		Log.e(TAG, String.format("CrashCB thread: %s", kThread.getName()), kError);
	}
}
