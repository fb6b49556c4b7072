// Stand-in for the native game engine (libGAME), which is not rebuilt here: a Robolectric shadow of GAMELib
// that takes every native call, prints it with its arguments decoded (byte arrays as UTF-8 text) and keeps
// the calls in a list that the tests read. It does no game logic and draws nothing.
package com.dalrovel.mobileClient;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(GAMELib.class)
public class ShadowGAMELib
{
	public static final List<Object[]> CALLS = Collections.synchronizedList(new ArrayList<Object[]>());

	static void Record(String kName, Object... kArgs)
	{
		Object[] kCall = new Object[kArgs.length + 1];
		kCall[0] = kName;
		System.arraycopy(kArgs, 0, kCall, 1, kArgs.length);
		CALLS.add(kCall);
		System.out.println("[GAME] " + kName + Arrays.toString(Decode(kArgs)));
	}

	static Object[] Decode(Object[] kArgs)
	{
		Object[] kText = kArgs.clone();
		for (int i = 0; i < kText.length; ++i)
		{
			if (kText[i] instanceof byte[])
				kText[i] = new String((byte[]) kText[i], StandardCharsets.UTF_8);
		}
		return kText;
	}

	// 이름이 kName 인 호출들의 인자 (byte[] 는 문자열로)
	public static List<Object[]> Calls(String kName)
	{
		List<Object[]> kFound = new ArrayList<Object[]>();
		synchronized (CALLS)
		{
			for (Object[] kCall : CALLS)
			{
				if (kCall[0].equals(kName))
					kFound.add(Decode(Arrays.copyOfRange(kCall, 1, kCall.length)));
			}
		}
		return kFound;
	}

	// 다른 스레드 (GL, 타이머) 에서 오는 호출을 3초까지 기다린다
	public static List<Object[]> Await(String kName) throws InterruptedException
	{
		for (int i = 0; i < 150 && Calls(kName).isEmpty(); ++i)
			Thread.sleep(20);
		return Calls(kName);
	}

	@Implementation protected static void SetPackageName(byte[] k) { Record("SetPackageName", k); }
	@Implementation protected static void SetResourcePath(boolean b, byte[] k) { Record("SetResourcePath", b, k); }
	@Implementation protected static void SetAssetManager(AssetManager k) { Record("SetAssetManager", k); }
	@Implementation protected static void OnSetAssetPath(byte[] k) { Record("OnSetAssetPath", k); }
	@Implementation protected static void SetPatchPath(byte[] k) { Record("SetPatchPath", k); }
	@Implementation protected static void SetUserDataPath(byte[] k) { Record("SetUserDataPath", k); }
	@Implementation protected static void SetLauncherPath(byte[] k) { Record("SetLauncherPath", k); }
	@Implementation protected static void AddSlpitAPKPath(byte[] k) { Record("AddSlpitAPKPath", k); }
	@Implementation protected static void SetGamePath(byte[] k) { Record("SetGamePath", k); }
	@Implementation protected static void SetRedirectUrl(byte[] k) { Record("SetRedirectUrl", k); }
	@Implementation protected static void SetRedirectFile(byte[] k) { Record("SetRedirectFile", k); }
	@Implementation protected static void SetObbPath(String k) { Record("SetObbPath", k); }
	@Implementation protected static void OnSetVersion(byte[] k, int n) { Record("OnSetVersion", k, n); }
	@Implementation protected static void OnSurfaceCreated() { Record("OnSurfaceCreated"); }
	@Implementation protected static void OnSurfaceChanged(int w, int h) { Record("OnSurfaceChanged", w, h); }
	@Implementation protected static void OnDrawFrame() { Record("OnDrawFrame"); }
	@Implementation protected static void OnTextInput(int n, int s, byte[] k) { Record("OnTextInput", n, s, k); }
	@Implementation protected static void OnBackPress() { Record("OnBackPress"); }
	@Implementation protected static void OnVolumeMute() { Record("OnVolumeMute"); }
	@Implementation protected static void OnUpdateLocateData(double a, double b) { Record("OnUpdateLocateData", a, b); }
	@Implementation protected static void SetNoGryoSensor(boolean b) { Record("SetNoGryoSensor", b); }
	@Implementation protected static void OnUpdateAccelerometerData(float x, float y, float z) { Record("OnUpdateAccelerometerData", x, y, z); }
	@Implementation protected static void OnUpdateGryoscopeData(float x, float y, float z, long t) { Record("OnUpdateGryoscopeData", x, y, z, t); }
	@Implementation protected static void OnUpdateCameraTrack() { Record("OnUpdateCameraTrack"); }
	@Implementation protected static void OnTakeScreenShotFullFileName(String k) { Record("OnTakeScreenShotFullFileName", k); }
	@Implementation protected static void OnPick(String k, byte[] kPng) { CALLS.add(new Object[] { "OnPick", k, kPng }); System.out.println("[GAME] OnPick[" + k + ", " + kPng.length + " bytes]"); }
	@Implementation protected static void OnPickCancel() { Record("OnPickCancel"); }
	@Implementation protected static void SetPlayMovieResult(int n) { Record("SetPlayMovieResult", n); }
	@Implementation protected static void OnQuit() { Record("OnQuit"); }
}
