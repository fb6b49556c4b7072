// Stand-in for androidx.core's WindowCompat (androidx is not served by Maven Central): only the call the app makes.
package androidx.core.view;

import android.os.Build;
import android.view.Window;

public final class WindowCompat
{
	public static void setDecorFitsSystemWindows(Window kWindow, boolean bDecorFitsSystemWindows)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			kWindow.setDecorFitsSystemWindows(bDecorFitsSystemWindows);
	}
}
