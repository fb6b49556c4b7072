/*
 * Runs GAMEActivity under Robolectric to check its device-facing statics and instance methods:
 * sensor and location feeds into the native engine, screen size and brightness, battery, device
 * identity, storage, config and toasts. Each test starts from a fresh launch and then clears the
 * recorded native calls, so the assertions see only calls made by the test itself.
 * ShadowGAMELib.Calls(name) returns the argument arrays of each recorded call, in call order.
 */
package com.dalrovel.mobileClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest
{
	GAMEActivity m_kActivity;

	@Before
	public void SetUp()
	{
		m_kActivity = GameLauncher.Launch(null);
		ShadowGAMELib.CALLS.clear();
	}

	/**
	 * Sets the longitude to the latitude plus 100, so a single number identifies both coordinates;
	 * latitude 20 is expected back as 20 and 120.
	 */
	static Location At(String kProvider, double dLatitude, long nTime)
	{
		Location kLocation = new Location(kProvider);
		kLocation.setLatitude(dLatitude);
		kLocation.setLongitude(dLatitude + 100);
		kLocation.setTime(nTime);
		return kLocation;
	}

	@Test
	public void SensorReadingsReachTheEngineWhileEnabled()
	{
		SensorManager kSensorMgr = (SensorManager) m_kActivity.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager kShadow = shadowOf(kSensorMgr);
		Sensor kAccel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		kShadow.addSensor(kAccel);

		// With only an accelerometer registered, enabling sensor kind 1 makes the first
		// SetNoGryoSensor call carry true.
		GAMEActivity.EnableSensor(1, true);
		assertEquals(true, ShadowGAMELib.Calls("SetNoGryoSensor").get(0)[0]);

		Sensor kGyro = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
		kShadow.addSensor(kGyro);
		GAMEActivity.EnableSensor(0, true);
		GAMEActivity.EnableSensor(1, true);
		// The accelerometer values 1, 2, 3 arrive as the three floats, so argument index 2 is 3f.
		kShadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(kAccel, new float[] { 1, 2, 3 }).build());
		assertEquals(3f, ShadowGAMELib.Calls("OnUpdateAccelerometerData").get(0)[2]);

		kShadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(kGyro, new float[] { 4, 5, 6 }).setTimestamp(77).build());
		assertEquals(77L, ShadowGAMELib.Calls("OnUpdateGryoscopeData").get(0)[3]);
		// No camera-track call is made until AR mode is on; after it is on, one gyroscope event
		// yields exactly one OnUpdateCameraTrack.
		assertTrue(ShadowGAMELib.Calls("OnUpdateCameraTrack").isEmpty());
		m_kActivity.SetARMode(true);
		kShadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(kGyro, new float[] { 4, 5, 6 }).build());
		assertEquals(1, ShadowGAMELib.Calls("OnUpdateCameraTrack").size());

		// Pausing removes both listeners and resuming puts back those still enabled.
		GameLauncher.m_kController.pause();
		assertFalse(kShadow.hasListener(m_kActivity, kAccel));
		assertFalse(kShadow.hasListener(m_kActivity, kGyro));
		GameLauncher.m_kController.resume();
		assertTrue(kShadow.hasListener(m_kActivity, kAccel));
		assertTrue(kShadow.hasListener(m_kActivity, kGyro));

		// Disabling kind 0 removes only the accelerometer listener, and that choice survives a
		// pause-resume cycle.
		GAMEActivity.EnableSensor(0, false);
		assertFalse(kShadow.hasListener(m_kActivity, kAccel));
		assertTrue(kShadow.hasListener(m_kActivity, kGyro));
		GameLauncher.m_kController.pause().resume();
		assertFalse(kShadow.hasListener(m_kActivity, kAccel));

		// Re-enabling kind 0 brings its listener back after pause-resume even though kind 1 is now
		// off.
		GAMEActivity.EnableSensor(0, true);
		GAMEActivity.EnableSensor(1, false);
		GameLauncher.m_kController.pause().resume();
		assertTrue(kShadow.hasListener(m_kActivity, kAccel));
	}

	@Test
	public void LocationPollHandsTheNewerLastKnownLocationToTheEngine() throws InterruptedException
	{
		LocationManager kLocateMgr = (LocationManager) m_kActivity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(kLocateMgr).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(kLocateMgr).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// GPS reports latitude 10 at time 1000, and the network reports latitude 20 at time 2000.
		// The engine must receive the later fix, 20 and 120, not whichever provider is checked
		// first.
		shadowOf(kLocateMgr).setLastKnownLocation(LocationManager.GPS_PROVIDER, At(LocationManager.GPS_PROVIDER, 10, 1000));
		shadowOf(kLocateMgr).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, At(LocationManager.NETWORK_PROVIDER, 20, 2000));

		GAMEActivity.EnableLocate(true);
		try
		{
			// The poll's report is collected with Await instead of read at once with Calls.
			List<Object[]> kCalls = ShadowGAMELib.Await("OnUpdateLocateData");
			assertEquals(20.0, kCalls.get(0)[0]);
			assertEquals(120.0, kCalls.get(0)[1]);

			// Outside AR mode a pause-resume cycle leaves location enabled; in AR mode a pause
			// turns it off and a resume turns it back on.
			GameLauncher.m_kController.pause().resume();
			assertTrue(m_kActivity.m_kLocateCX.IsEnabled());
			m_kActivity.SetARMode(true);
			GameLauncher.m_kController.pause();
			assertFalse(m_kActivity.m_kLocateCX.IsEnabled());
			GameLauncher.m_kController.resume();
			assertTrue(m_kActivity.m_kLocateCX.IsEnabled());
		}
		finally
		{
			// Location is disabled in finally so that a failed assertion does not leave the poll
			// running into the next test.
			GAMEActivity.EnableLocate(false);
		}
		assertFalse(m_kActivity.m_kLocateCX.IsEnabled());
	}

	@Test
	public void ScreenSizeBrightnessAndPause()
	{
		GAMEActivity.SetFixedScreenSize(800, 600, 400, 300);
		// The view's layout change is posted to the main looper, so the looper is idled before the
		// layout params are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(800, GAMEView.WIDTH);
		assertEquals(600, GAMEView.HEIGHT);
		assertEquals(400, GAMEView.FIXEDWIDTH);
		assertEquals(300, GAMEView.FIXEDHEIGHT);
		assertEquals(800, m_kActivity.mView.getLayoutParams().width);
		assertEquals(600, m_kActivity.mView.getLayoutParams().height);

		GAMEActivity.SetScreenBrightness(0.25f);
		assertEquals(0.25f, m_kActivity.getWindow().getAttributes().screenBrightness, 0);
		assertEquals(0.25f, GAMEActivity.GetScreenBrightness(), 0);

		// SetPauseEGL only flips GAMEView.ENABLEPAUSE, which GAMEView's onPause and onResume
		// check.
		GAMEActivity.SetPauseEGL(false);
		assertFalse(GAMEView.ENABLEPAUSE);
		GAMEActivity.SetPauseEGL(true);
		assertTrue(GAMEView.ENABLEPAUSE);
	}

	@Test
	public void DeviceFacts()
	{
		// The battery broadcast is delivered on the main looper, so the level of 42 is only seen
		// after idling.
		m_kActivity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(42, GAMEActivity.GetBatteryLevel());

		String kDeviceId = GAMEActivity.GetDeviceID2();
		// The device ID ends with "+" and then the model name with every whitespace character
		// replaced by "_", and the ID contains no whitespace anywhere.
		assertTrue(kDeviceId, kDeviceId.endsWith("+" + Build.MODEL.replaceAll("\\s", "_")));
		assertFalse(kDeviceId.matches(".*\\s.*"));
		// The MAC address is either empty or six colon-separated groups of one or two lowercase
		// hex digits.
		assertTrue(GAMEActivity.getMacAddr2().matches("(|([0-9a-f]{1,2}:){5}[0-9a-f]{1,2})"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The stats are 100 blocks, 20 free and 10 available, and the expected free space is 10
		// blocks times BLOCK_SIZE, so the available count is the one used.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 20, 10);
		assertEquals(10L * ShadowStatFs.BLOCK_SIZE, GAMEActivity.GetSDCardFreeSpace());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed the free space is 0 instead of a value read from the stats.
		assertEquals(0, GAMEActivity.GetSDCardFreeSpace());

		assertEquals("Dalrovel", GAMEActivity.GetBundleConfig("app_name"));
		// An unknown key returns the fixed text "Failed Bundle Config" instead of null.
		assertEquals("Failed Bundle Config", GAMEActivity.GetBundleConfig("no_such_config"));

		int nDpi = m_kActivity.getResources().getDisplayMetrics().densityDpi;
		assertEquals(nDpi, GAMEActivity.GetPlatformDpi());
		// The platform info has five colon-separated fields, with "Android" second, a WIDTHxHEIGHT
		// size fourth, and the density DPI last.
		assertTrue(m_kActivity.GetPlatformInfo().matches(".+:Android:.+:\\d+x\\d+:" + nDpi));
		assertEquals(0, GAMEActivity.GetNotchHeight());

		GAMEActivity.ShowToast("Saved");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}
}
