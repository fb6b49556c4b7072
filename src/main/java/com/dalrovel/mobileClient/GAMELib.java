/*
 * Declares the entry points into the native GAME library and holds static handler and input-method
 * handles shared across the app. The Java side pushes data inward through these calls: paths and
 * version first, then surface events and frames, text, key, sensor and location input, and media
 * results, with OnQuit at exit. Most paths, texts and URLs go over as byte arrays, while
 * SetObbPath, the screenshot name and the picked URI go as String.
 */
package com.dalrovel.mobileClient;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.inputmethod.InputMethodManager;

// JNI entry points of the native game engine (libGAME)
public class GAMELib
{
	/**
	 * Loading happens at class initialization, so the library is bound before the first native
	 * call or field access; a missing library makes that first use throw UnsatisfiedLinkError.
	 */
	static
	{
		System.loadLibrary("GAME");
	}

	public static HandlerThread m_kHandlerThread;
	public static Handler m_kGameActivityHandler;
	public static InputMethodManager m_kInputMethodManager;

	// 시스템, 경로 정보
	public static native void SetPackageName(byte[] kPackageName);
	public static native void SetResourcePath(boolean bApk, byte[] kPath);
	public static native void SetAssetManager(AssetManager kAssetManager);
	public static native void OnSetAssetPath(byte[] kPath);
	public static native void SetPatchPath(byte[] kPath);
	public static native void SetUserDataPath(byte[] kPath);
	public static native void SetLauncherPath(byte[] kPath);
	public static native void AddSlpitAPKPath(byte[] kPath);
	public static native void SetGamePath(byte[] kPath);
	public static native void SetRedirectUrl(byte[] kUrl);
	public static native void SetRedirectFile(byte[] kFile);
	public static native void SetObbPath(String kPath);
	public static native void OnSetVersion(byte[] kVersionName, int nVersionCode);

	// 렌더링
	public static native void OnSurfaceCreated();
	public static native void OnSurfaceChanged(int nWidth, int nHeight);
	public static native void OnDrawFrame();
	/**
	 * Reached from GAMEView.Renderer.OnTextInput, which passes its arguments through unchanged.
	 */
	public static native void OnTextInput(int nType, int nStatus, byte[] kText);

	// 입력, 센서, 위치
	public static native void OnBackPress();
	public static native void OnVolumeMute();
	/**
	 * Latitude comes first; DeviceTest expects a location at latitude 20 and longitude 120 to
	 * arrive in that order.
	 */
	public static native void OnUpdateLocateData(double dLatitude, double dLongitude);
	public static native void SetNoGryoSensor(boolean bNoSensor);
	public static native void OnUpdateAccelerometerData(float fX, float fY, float fZ);
	/**
	 * The timestamp is the sensor event's own value, so a gyroscope event stamped 77 arrives here
	 * as 77L.
	 */
	public static native void OnUpdateGryoscopeData(float fX, float fY, float fZ, long nTimestamp);
	public static native void OnUpdateCameraTrack();

	// 미디어
	public static native void OnTakeScreenShotFullFileName(String kPath);
	public static native void OnPick(String kUri, byte[] kPng);
	public static native void OnPickCancel();
	/**
	 * As MediaTest checks, a video played to the end gives 1, and a cancelled one gives 0.
	 */
	public static native void SetPlayMovieResult(int nResult);

	public static native void OnQuit();
}
