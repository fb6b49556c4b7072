/*
 * Keeps the resource and OBB directory paths as static strings ending in "/", so callers append
 * file names directly. It fills both from a Context, hands the native side the asset manager, and
 * can create the resource directory when it is absent.
 */
package com.dalrovel.mobileClient;

import android.content.Context;

import java.io.File;

public class FileHandler
{
	public static String RESOURCE_PATH = "";
	public static String EXTRESOURCE_PATH = "";

	public static void setAssetManager(Context kContext)
	{
		RESOURCE_PATH = kContext.getExternalFilesDir(null).getAbsolutePath() + "/";
		EXTRESOURCE_PATH = kContext.getObbDir().getAbsolutePath() + "/";

		GAMELib.SetAssetManager(kContext.getAssets());
	}

	public static void checkGoogleBreakDir()
	{
		File kDir = new File(RESOURCE_PATH);
		if (kDir.exists() == false)
			kDir.mkdirs();
	}
}
