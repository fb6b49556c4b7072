// Stand-in for the crash-report service's SDK: the real one is not served by any registry and sends
// reports to its own server. This one hands an uncaught exception to the callback, then to the
// handler that was installed before.
package com.dalrovel.sdk.ibridge;

import android.app.Activity;

public class BuglySDK
{
	public interface IBuglySDKCrashCB
	{
		void CrashCB(Thread kThread, Throwable kError);
	}

	public static void Init(Activity kActivity, final IBuglySDKCrashCB kCB)
	{
		final Thread.UncaughtExceptionHandler kPrevious = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread kThread, Throwable kError) {
				kCB.CrashCB(kThread, kError);
				if (kPrevious != null)
					kPrevious.uncaughtException(kThread, kError);
			}
		});
	}
}
