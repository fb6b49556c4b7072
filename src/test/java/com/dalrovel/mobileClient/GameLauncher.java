package com.dalrovel.mobileClient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dalrovel.g1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

// The app's start under Robolectric, its host here: mvn -q -B test -Dtest=GameLauncher [-Dlaunch.uri=...]
// It plays the player's and the device's part: grants the startup permissions, launches GAMEActivity,
// and plays the GL thread's part. It never destroys the activity (onDestroy ends the process).
@RunWith(RobolectricTestRunner.class)
public class GameLauncher
{
	static ActivityController<GAMEActivity> m_kController;

	public static GAMEActivity Launch(String kUri)
	{
		Application kApp = RuntimeEnvironment.getApplication();
		shadowOf(kApp).grantPermissions(kApp.getResources().getStringArray(R.array.xlpermissions_array));
		return LaunchAsIs(kUri);
	}

	// 권한은 그대로 두고 실행
	public static GAMEActivity LaunchAsIs(String kUri)
	{
		GAMEActivity.m_bCreated = false;
		GAMEActivity.m_bInitialize = false;
		// 기기의 공용 저장소 (OBB 폴더가 놓이는 곳)
		ShadowEnvironment.addExternalDir("storage");

		Intent kIntent = new Intent(Intent.ACTION_MAIN);
		if (kUri != null)
			kIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(kUri));
		kIntent.setClass(RuntimeEnvironment.getApplication(), GAMEActivity.class);

		m_kController = Robolectric.buildActivity(GAMEActivity.class, kIntent).setup();
		GAMEActivity kActivity = m_kController.get();
		GAMEView kView = kActivity.mView;
		kView.RENDERER.onSurfaceCreated(null, null);
		kView.RENDERER.onSurfaceChanged(null, kView.getWidth(), kView.getHeight());
		for (int i = 0; i < 3; ++i)
			kView.RENDERER.onDrawFrame(null);
		shadowOf(Looper.getMainLooper()).idle();
		return kActivity;
	}

	@Test
	public void Start()
	{
		ShadowLog.stream = System.out;
		GAMEActivity kActivity = Launch(System.getProperty("launch.uri"));
		System.out.println("GAMEActivity running: " + kActivity.getPackageName() + " " + GAMEActivity.GetAndroidVersionName());
	}
}
