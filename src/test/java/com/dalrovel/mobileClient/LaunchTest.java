/*
 * Checks what the engine receives when the first GL surface is created after a launch: package
 * name, asset, patch, user-data and game paths, redirect URL and file, and version. Calls are
 * cleared before the launch, so everything the launch sends is recorded.
 */
package com.dalrovel.mobileClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	@Before
	public void SetUp()
	{
		ShadowGAMELib.CALLS.clear();
	}

	/**
	 * Turns argument nIndex of the first recorded call into text with String.valueOf, so the int
	 * version code 1 compares as "1".
	 */
	static String Arg(String kName, int nIndex)
	{
		return String.valueOf(ShadowGAMELib.Calls(kName).get(0)[nIndex]);
	}

	@Test
	public void FirstSurfaceInitializesTheEngine()
	{
		GAMEActivity kActivity = GameLauncher.Launch(null);
		// The launch already created the surface once; this second creation must not repeat
		// initialization.
		kActivity.mView.RENDERER.onSurfaceCreated(null, null);

		assertTrue(GAMEActivity.m_bInitialize);
		assertEquals("com.dalrovel.g1", Arg("SetPackageName", 0));
		// The asset, patch and user-data paths are all RESOURCE_PATH plus "mobilepack/", while the
		// game path is RESOURCE_PATH itself.
		String kAssetPath = FileHandler.RESOURCE_PATH + "mobilepack/";
		assertTrue(FileHandler.RESOURCE_PATH.endsWith("/Android/data/com.dalrovel.g1/"));
		assertEquals(kAssetPath, Arg("OnSetAssetPath", 0));
		assertEquals(kAssetPath, Arg("SetPatchPath", 0));
		assertEquals(kAssetPath, Arg("SetUserDataPath", 0));
		assertEquals(FileHandler.RESOURCE_PATH, Arg("SetGamePath", 0));
		assertEquals("http://localhost/", Arg("SetRedirectUrl", 0));
		assertEquals("redirect.txt", Arg("SetRedirectFile", 0));
		assertEquals("1.0.0", Arg("OnSetVersion", 0));
		assertEquals("1", Arg("OnSetVersion", 1));
		// One OnSetVersion call against two OnSurfaceCreated calls shows that initialization ran
		// only on the first surface.
		assertEquals(1, ShadowGAMELib.Calls("OnSetVersion").size());
		assertEquals(2, ShadowGAMELib.Calls("OnSurfaceCreated").size());
	}
}
