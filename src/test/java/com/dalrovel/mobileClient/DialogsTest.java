/*
 * Drives GAMEActivity's dialogs, URL openers, network check, permission flow and exit paths under
 * Robolectric and checks what each button, cancel or back key leads to. Dialogs and some follow-up
 * actions are posted to the main looper, so the helpers idle it before reading the latest dialog
 * or after a click. Started activities are taken one at a time through StartedUrl, which also
 * checks that each one is a view intent. Several activity flags are static and survive relaunches,
 * so SetUp resets them for each test.
 */
package com.dalrovel.mobileClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.dalrovel.g1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest
{
	/**
	 * The suffix a store page URL must end with when no explicit URL is given.
	 */
	static final String STORE = "details?id=com.dalrovel.g1";
	GAMEActivity m_kActivity;

	@Before
	public void SetUp()
	{
		m_kActivity = GameLauncher.Launch(null);
		// These flags are static on GAMEActivity and would otherwise carry state over from earlier
		// launches and tests.
		GAMEActivity.m_bIsNetworkOk = false;
		GAMEActivity.m_bReCheckNetwork = false;
		GAMEActivity.m_isFirstDownload = false;
	}

	static AlertDialog Shown()
	{
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static AlertDialog Show(GAMEActivity.eDialogMode eMode)
	{
		// Clearing the shadow first makes sure the dialog returned is the one this call created.
		ShadowAlertDialog.reset();
		GAMEActivity.ShowDialog(eMode, "T", "M");
		return Shown();
	}

	static void Click(AlertDialog kDialog, int nButton)
	{
		kDialog.getButton(nButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void AssertText(AlertDialog kDialog, int nTitle, int nMessage)
	{
		Context kContext = GAMEActivity.thisActivity;
		assertEquals(kContext.getString(nTitle), shadowOf(kDialog).getTitle().toString());
		assertEquals(kContext.getString(nMessage), shadowOf(kDialog).getMessage().toString());
	}

	String StartedUrl()
	{
		// Pops the next started activity, so each call consumes one intent, and a second call with
		// nothing new started returns null.
		Intent kIntent = shadowOf(m_kActivity).getNextStartedActivity();
		if (kIntent == null)
			return null;
		assertEquals(Intent.ACTION_VIEW, kIntent.getAction());
		return kIntent.getDataString();
	}

	void SetNetwork(int nType, int nSubtype)
	{
		ConnectivityManager kConnectivity = (ConnectivityManager) m_kActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type stands for no active network at all; any other type is reported as
		// connected with the given subtype.
		shadowOf(kConnectivity).setActiveNetworkInfo(nType < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, nType, nSubtype, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void ShowDialogHasItsButtonsAndOkDoesWhatTheModeSays()
	{
		AlertDialog kDialog = Show(GAMEActivity.eDialogMode.msg);
		assertEquals("T", shadowOf(kDialog).getTitle().toString());
		assertEquals("M", shadowOf(kDialog).getMessage().toString());
		assertEquals(m_kActivity.getString(R.string.quit_msg_ok), kDialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// In msg mode only the OK button shows, and the negative button is hidden.
		assertEquals(View.GONE, kDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		Click(kDialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(m_kActivity.isFinishing());

		// Setting the flag beforehand shows that OK in checkNet mode clears it.
		GAMEActivity.m_bReCheckNetwork = true;
		Click(Show(GAMEActivity.eDialogMode.checkNet), AlertDialog.BUTTON_POSITIVE);
		assertFalse(GAMEActivity.m_bReCheckNetwork);

		kDialog = Show(GAMEActivity.eDialogMode.acceptNetwork);
		assertEquals(m_kActivity.getString(R.string.quit_msg_cancel), kDialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		Click(kDialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(GAMEActivity.m_bIsNetworkOk);

		final String[] kResult = new String[1];
		ShadowAlertDialog.reset();
		// In delegateCallBack mode OK hands the string "OK" to the callback and does not finish
		// the activity.
		GAMEActivity.ShowDialog(GAMEActivity.eDialogMode.delegateCallBack, "T", "M", new GAMEActivity.IDialogButtonCallBack() {
			public void onButtonCallBack(String result) { kResult[0] = result; }
		});
		Click(Shown(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("OK", kResult[0]);
		assertFalse(m_kActivity.isFinishing());

		kDialog = Show(GAMEActivity.eDialogMode.isQuit);
		// Cancelling the quit dialog keeps the game running; only its OK button finishes it.
		kDialog.cancel();
		assertFalse(m_kActivity.isFinishing());
		Click(kDialog = Show(GAMEActivity.eDialogMode.isQuit), AlertDialog.BUTTON_POSITIVE);
		assertTrue(m_kActivity.isFinishing());
	}

	@Test
	public void DialogButtonsThatFinishTheGame()
	{
		for (GAMEActivity.eDialogMode eMode : new GAMEActivity.eDialogMode[] { GAMEActivity.eDialogMode.forceQuit, GAMEActivity.eDialogMode.datacheck, GAMEActivity.eDialogMode.apkupdate })
		{
			// Each mode needs a fresh launch because the previous activity is already finishing.
			m_kActivity = GameLauncher.Launch(null);
			Click(Show(eMode), AlertDialog.BUTTON_POSITIVE);
			assertTrue(eMode.name(), m_kActivity.isFinishing());
		}
		// Only the last activity, the apkupdate one, is asked here, so this checks that
		// apkupdate's OK also opens the store page.
		assertTrue(StartedUrl().endsWith(STORE));

		for (GAMEActivity.eDialogMode eMode : new GAMEActivity.eDialogMode[] { GAMEActivity.eDialogMode.acceptNetwork, GAMEActivity.eDialogMode.apkupdate })
		{
			m_kActivity = GameLauncher.Launch(null);
			Click(Show(eMode), AlertDialog.BUTTON_NEGATIVE);
			assertTrue(eMode.name(), m_kActivity.isFinishing());
			// Both negative buttons finish the game without opening any page.
			assertNull(StartedUrl());
		}

		m_kActivity = GameLauncher.Launch(null);
		// The back key on the checkNet dialog finishes the game instead of just closing the
		// dialog.
		Show(GAMEActivity.eDialogMode.checkNet).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(m_kActivity.isFinishing());
	}

	@Test
	public void NamedDialogsShowTheirTexts()
	{
		GAMEActivity.IsQuit();
		AssertText(Shown(), R.string.quit_title, R.string.quit_msg);

		GAMEActivity.OpenAPKUpdateDialog();
		AssertText(Shown(), R.string.ver_uptodate_title, R.string.ver_uptodate_msg);

		// The text is split at the colon, with "Data" as the title and "Broken file" as the
		// message.
		GAMEActivity.ShowCheckDataDialog("Data:Broken file");
		assertEquals("Data", shadowOf(Shown()).getTitle().toString());
		assertEquals("Broken file", shadowOf(Shown()).getMessage().toString());

		ShadowAlertDialog.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(GAMEActivity.SdcardCheck());
		// Read-only storage fails the check without a dialog, while removed storage fails it and
		// shows "Can't access SDCard".
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(GAMEActivity.SdcardCheck());
		assertNull(Shown());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(GAMEActivity.SdcardCheck());
		assertEquals("Can't access SDCard", shadowOf(Shown()).getTitle().toString());
	}

	@Test
	public void CheckNetworkStateByNetworkType()
	{
		SetNetwork(ConnectivityManager.TYPE_WIFI, 0);
		ShadowAlertDialog.reset();
		assertEquals(GAMEActivity.networktype.eNT_Wifi, m_kActivity.CheckNetworkState(true));
		assertTrue(GAMEActivity.m_bIsNetworkOk);
		assertNull(Shown());

		// Even on wifi, a first download clears the network-ok flag and asks with the mobile-data
		// warning.
		GAMEActivity.m_isFirstDownload = true;
		m_kActivity.CheckNetworkState(true);
		assertFalse(GAMEActivity.m_bIsNetworkOk);
		AssertText(Shown(), R.string.attention, R.string.mobilemsg);

		SetNetwork(-1, 0);
		// With no active network the result is eNT_none and the network error dialog is shown.
		assertEquals(GAMEActivity.networktype.eNT_none, m_kActivity.CheckNetworkState(true));
		AssertText(Shown(), R.string.networkErr, R.string.checkNetwork);

		SetNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		GAMEActivity.m_bIsNetworkOk = true;
		ShadowAlertDialog.reset();
		// On LTE with false the check returns eNT_4G without a prompt and leaves the flag as it
		// was; with true it clears the flag and shows the mobile-data warning.
		assertEquals(GAMEActivity.networktype.eNT_4G, m_kActivity.CheckNetworkState(false));
		assertNull(Shown());
		assertTrue(GAMEActivity.m_bIsNetworkOk);
		m_kActivity.CheckNetworkState(true);
		assertFalse(GAMEActivity.m_bIsNetworkOk);
		AssertText(Shown(), R.string.attention, R.string.mobilemsg);
	}

	@Test
	public void WebAndStorePagesOpenAViewIntent()
	{
		GAMEActivity.OpenHttp("http://localhost/notice");
		assertEquals("http://localhost/notice", StartedUrl());
		// A null URL opens nothing.
		GAMEActivity.OpenHttp(null);
		assertNull(StartedUrl());

		GAMEActivity.UpdateApp("http://localhost/app");
		assertEquals("http://localhost/app", StartedUrl());
		// An empty URL falls back to the store page for both UpdateApp and OpenAPKUpdate.
		GAMEActivity.UpdateApp("");
		assertTrue(StartedUrl().endsWith(STORE));

		GAMEActivity.OpenAPKUpdate("http://localhost/apk");
		assertEquals("http://localhost/apk", StartedUrl());
		GAMEActivity.OpenAPKUpdate("");
		assertTrue(StartedUrl().endsWith(STORE));
	}

	@Test
	public void StartupPermissionsRefusedFinishAndGrantedGoOn()
	{
		String[] kPermissions = m_kActivity.getResources().getStringArray(R.array.xlpermissions_array);
		// With every permission granted by Launch, no explanation is needed and the game keeps
		// running.
		m_kActivity.ShowPermissionExplain();
		assertFalse(GAMEActivity.m_bIsPermissionExplain);
		assertFalse(m_kActivity.isFinishing());

		shadowOf(m_kActivity.getApplication()).denyPermissions(kPermissions[0]);
		m_kActivity.ShowPermissionExplain();
		assertTrue(GAMEActivity.m_bIsPermissionExplain);

		int[] kAnswers = { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED };
		for (int nAnswer : kAnswers)
		{
			// LaunchAsIs keeps the denial, so the launch asks for the permissions again with the
			// denied one first. Answering all denied finishes the game, and answering all granted
			// lets it go on.
			m_kActivity = GameLauncher.LaunchAsIs(null);
			ShadowActivity.PermissionsRequest kRequest = shadowOf(m_kActivity).getLastRequestedPermission();
			assertEquals(kPermissions[0], kRequest.requestedPermissions[0]);
			int[] kResults = new int[kRequest.requestedPermissions.length];
			Arrays.fill(kResults, nAnswer);
			m_kActivity.onRequestPermissionsResult(kRequest.requestCode, kRequest.requestedPermissions, kResults);
			assertEquals(nAnswer == PackageManager.PERMISSION_DENIED, m_kActivity.isFinishing());
		}
	}

	@Test
	public void QuitAndRestart()
	{
		GAMEActivity.ForceQuit();
		assertTrue(m_kActivity.isFinishing());

		m_kActivity = GameLauncher.Launch(null);
		// DoExit finishes only once the main looper runs its posted work, unlike ForceQuit, which
		// finishes at once.
		GAMEActivity.DoExit();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(m_kActivity.isFinishing());

		m_kActivity = GameLauncher.Launch(null);
		GAMEActivity.FullCheckRestart();
		assertTrue(m_kActivity.isFinishing());
		// The restart relaunches with the very intent the activity was started with.
		assertEquals(m_kActivity.getIntent(), shadowOf(m_kActivity).getNextStartedActivity());
	}
}
