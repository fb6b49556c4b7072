/*
 * Runs the game's single Android screen and connects it to native code through GAMELib. onCreate
 * builds the game view and a hidden EditText. OnInitialize then sends paths, OBB, version,
 * location and sensor setup, and static entry points such as ShowDialog, StartTextInput and
 * TakeScreenShot are called back from native code. The static thisActivity reference is the shared
 * state that most static methods go through, so they expect onCreate to have run already. Work
 * coming from other threads is moved to the UI thread with mView.post or runOnUiThread. Typed text
 * goes back to the renderer through queueEvent, and lifecycle callbacks are passed on to
 * JXLSDKMgr.
 */
package com.dalrovel.mobileClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalrovel.g1.R;
import com.dalrovel.sdk.ibridge.BuglySDK;
import com.dalrovel.sdk.ibridge.JXLSDKMgr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is itself the SensorEventListener, so every CSensorContext registers this object
 * and onSensorChanged receives events from every registered sensor type.
 */
public class GAMEActivity extends Activity implements SensorEventListener
{
	GAMEView mView;
	private static final String TAG = GAMEActivity.class.getSimpleName();

	public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

	/**
	 * Set at the end of OnInitialize. onPause and onResume return early while it is false, so the
	 * view, location and sensors are not touched before they are set up.
	 */
	public static boolean	m_bInitialize = false;
	/**
	 * Set just before finish() in DoExit, ForceQuit and the exiting dialog buttons; the
	 * startup-permission callback and FullCheckRestart finish without setting it.
	 */
	static boolean	mExitGame = false;
	/**
	 * Cleared when the checkNet dialog's positive button is pressed.
	 */
	public static boolean m_bReCheckNetwork = false;
	/**
	 * Set to true by CheckNetworkState on Wi-Fi outside a first download, or by the acceptNetwork
	 * dialog's positive button. Set to false when that dialog is shown.
	 */
	public static boolean m_bIsNetworkOk = false;
	/**
	 * When true, CheckNetworkState asks for confirmation even on Wi-Fi.
	 */
	public static boolean m_isFirstDownload = false;
	/**
	 * Assigned in onCreate. Most static helpers need it to be set; PlayMovie, GetPlatformDpi,
	 * GetNotchHeight, EnableLocate and EnableSensor return early or fall back when it is null.
	 */
	public static GAMEActivity thisActivity;
	/**
	 * A hidden 10x10 box that hosts the keyboard. Its activated flag marks text entry as open, and
	 * SetFullScreen checks that flag.
	 */
	EditText editText;

	private LocationManager m_kLocateMgr;
	/**
	 * Created by InitLocation only when the location service can be obtained, so EnableLocate
	 * checks it for null.
	 */
	public CLocationContext m_kLocateCX;
	public String	m_kTargetDir;

	/**
	 * onActivityResult tells the video result from the gallery pick by these two codes. Every
	 * code, including these, is also passed on to JXLSDKMgr.
	 */
	private final int m_nVideoActivityRequestCode = 1001;
	private final int m_nSelectImageRequestCode = 1002;
	
	private SensorManager m_kSensorMgr;
	public FrameLayout      fl;

	/**
	 * The keyboard mode requested by native code. ShowEdit sets it, HideEdit resets it to -1, and
	 * TextWatcherEx only applies length rules for modes 3, 4, 5 and 6.
	 */
	int m_nKeyBoardType = 0;
	/**
	 * Weighted length of the current text: printable ASCII counts 1, any other character counts 2.
	 */
	int m_nInputTextLimitCount = 0;
	int iBackKeyPress = 0;
	
	/**
	 * Cache that GetScreenBrightness fills on the UI thread and returns. Starts at 1.
	 */
	public float m_fBrightness = 1;

	private BatteryReceiver m_kBatteryInfo;


	/**
	 * Callback that receives the location chosen by each timer poll. The value may be null.
	 */
	public abstract static class LocationResult
	{
		public abstract void UpdateLocation(Location location);
	}

	/**
	 * Drops null fixes and forwards real ones through thisActivity to OnUpdateLocateData.
	 */
	public LocationResult m_kLocationResult = new LocationResult()
	{
		@Override
		public void UpdateLocation(Location location)
		{
			if (location != null)
			{
				thisActivity.OnUpdateLocateData(location);
			}
		}
	};

	/**
	 * Turns location polling on or off. The enabled flag changes at once on the caller's thread,
	 * while the LocationManager and Timer calls run on the UI thread.
	 */
	class CLocationContext
	{
		private LocationManager m_kLocateMgr;

		public LocationResult m_kLocateResult;

		private boolean m_bEnable = false;


		public CLocationContext(LocationManager kLocateMgr, LocationResult kLocateResult)
		{
			m_kLocateMgr = kLocateMgr;
			m_kLocateResult = kLocateResult;
			m_bEnable = false;
		}

		/**
		 * A call with the current value returns immediately, so repeated onResume or onPause calls
		 * do not stack timers or listeners. The flag is stored even when there is no manager, so
		 * later calls with the same value also do nothing.
		 */
		public void SetEnable(boolean _bEnable)
		{
			if (_bEnable == m_bEnable)
				return;

			m_bEnable = _bEnable;
			if (m_kLocateMgr == null)
				return;

			if (m_bEnable)
			{
				GAMEActivity.thisActivity.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						try
						{
							// If a provider check throws, the previous flag value is kept, which
							// is false on first use.
							gps_enabled = m_kLocateMgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
						}
						catch(Exception ex)
						{}
						try
						{
							network_enabled = m_kLocateMgr.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
						}
						catch(Exception ex)
						{}
						if(gps_enabled)
						{
							// Asks for GPS fixes every 2000 ms with no minimum distance. The
							// listener ignores them; positions reach the game only when the timer
							// reads the last known locations.
							m_kLocateMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0, locationListenerGps);
						}
						// A cancelled Timer cannot be scheduled again, so any old one is cancelled
						// and a new one created. The first poll runs after 1000 ms, then every
						// 5000 ms on the timer's own thread.
						if (timerScheulde != null)
							timerScheulde.cancel();
						timerScheulde = new Timer();
						timerScheulde.schedule(new CGetLastLocation(), 1000,5000);
					}
				});
			}
			else
			{
				GAMEActivity.thisActivity.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						if (timerScheulde != null)
							timerScheulde.cancel();

						// The timer is cancelled before the listener is removed, so no poll fires
						// after GPS updates stop.
						m_kLocateMgr.removeUpdates(locationListenerGps);
					}
				});
			}
		}

		public boolean IsEnabled()
		{
			return m_bEnable;
		}

		/**
		 * Written by the UI-thread runnable in SetEnable and read by CGetLastLocation on the Timer
		 * thread.
		 */
		Timer timerScheulde = null;
		boolean gps_enabled = false;
		boolean network_enabled = false;

		/**
		 * Each run reads the last known fix of every enabled provider and passes one of them, or
		 * null, to m_kLocateResult.
		 */
		class CGetLastLocation extends TimerTask
		{
			@Override
			public void run() {
				Location net_loc = null, gps_loc = null, finalLoc = null;
				if(gps_enabled)
					gps_loc=m_kLocateMgr.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if(network_enabled)
					net_loc=m_kLocateMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

				// 둘 다 있으면 더 최근 위치를 사용
				if(gps_loc!=null && net_loc!=null){
					// The newer timestamp wins. For example, a GPS time of 5000 and a network time
					// of 7000 picks the network fix; equal times also pick the network fix.
					finalLoc = gps_loc.getTime() > net_loc.getTime()?gps_loc:net_loc;
				}
				else if(gps_loc!=null){
					finalLoc = gps_loc;
				}else if(net_loc!=null){
					finalLoc = net_loc;
				}

				// finalLoc is null when no enabled provider has a fix; the callback ignores null.
				m_kLocateResult.UpdateLocation(finalLoc);
			}
		}
		LocationListener locationListenerGps = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
		};
	}

	/**
	 * Values compared with JXLSDKMgr.GetNetworkType. CheckNetworkState treats anything other than
	 * eNT_Wifi and eNT_none, including eNT_VPN, as a mobile network.
	 */
	public final class networktype
	{
		public static final int	eNT_VPN = -1;
		public static final int eNT_none = 0;
		public static final int eNT_Wifi = 1;
		public static final int eNT_2G = 2;
		public static final int eNT_3G = 3;
		public static final int eNT_4G = 4;
		public static final int eNT_5G = 5;
	}

	/**
	 * Depends on GetPackageInfo, called in onCreate, having filled m_kPackageVersion and
	 * m_nVersionCode. The name is sent as bytes in the platform default charset.
	 */
	void SendVerNameToNative()
	{
		Log.d("GAMEActivity", "SendVerNameToNative +");

		// 버전정보
		String	kVersionName;

		kVersionName = GetAndroidVersionName();

		GAMELib.OnSetVersion(kVersionName.getBytes(), GetAndroidVersionCode());

		Log.d("GAMEActivity", "SendVerNameToNative -");
	}

	private String m_kPackageName;
	private static int m_nVersionCode;
	public static String m_kPackageVersion = "";
	public static Integer m_nTargetSdkVersion = 0;
	/**
	 * Gives native code the mobilepack directory as asset, patch and user-data root. It then sends
	 * the base APK path, each split APK path in order, the game root, and the redirect URL and
	 * file string resources.
	 */
	void SendResourcePathToNative()
	{
		String kAssetPath = FileHandler.RESOURCE_PATH + "mobilepack/";
		Log.i("SetAssetPath", kAssetPath);
		GAMELib.OnSetAssetPath(kAssetPath.getBytes());
		GAMELib.SetPatchPath(kAssetPath.getBytes());
		GAMELib.SetUserDataPath(kAssetPath.getBytes());

		ApplicationInfo kAppInfo = thisActivity.getApplicationInfo();
		String kLauncherPath = kAppInfo.sourceDir;
		Log.i("SetLauncherPath", kLauncherPath);
		GAMELib.SetLauncherPath(kLauncherPath.getBytes());

		// split APK 경로 전달
		String[] kSplitSourceDirs = kAppInfo.splitSourceDirs;
		// splitSourceDirs is null for an app installed as a single APK, and then no split paths
		// are added.
		if(kSplitSourceDirs != null)
		{
			for(String kSlpitAPKName : kSplitSourceDirs)
			{
				GAMELib.AddSlpitAPKPath(kSlpitAPKName.getBytes());
				Log.i("kSlpitAPKName", kSlpitAPKName);
			}
		}

		String kGamePath = FileHandler.RESOURCE_PATH;
		Log.i("SetGamePath", kGamePath);
		GAMELib.SetGamePath(kGamePath.getBytes());

		GAMELib.SetRedirectUrl(getResources().getString(R.string.RedirectUrl).getBytes());
		GAMELib.SetRedirectFile(getResources().getString(R.string.RedirectFile).getBytes());
	}

	public static boolean m_bIsPermissionExplain = true;
	protected static boolean m_bCreated = false;
	public static String m_kDeviceID2;
	private BroadcastReceiver mMessageReceiver;
	/**
	 * Picks the expansion file to hand to native code. SetObbPath is not called when neither
	 * candidate file exists.
	 */
	public void InitObbInfomation(){
		String	kResourceDir;
		String	kOBBFileName;

		// obb 파일명 작성
		kResourceDir = FileHandler.EXTRESOURCE_PATH;

		// The standard expansion name. For example, version code 12 and package com.x give
		// main.12.com.x.obb under EXTRESOURCE_PATH.
		kOBBFileName  = kResourceDir + "main." + Integer.toString(m_nVersionCode) + "." + m_kPackageName + ".obb";

		File file = new File(kOBBFileName);
		if(file.exists())
		{
			Log.d(TAG, "obbfile = " + kOBBFileName);
			GAMELib.SetObbPath(kOBBFileName);
		}
		else
		{
			// Fallback to a fixed name from the OBBFileName string resource in the same directory.
			kOBBFileName = kResourceDir + getResources().getString(R.string.OBBFileName);
			Log.d(TAG, "obbfile = " + kOBBFileName);
			File file2 = new File(kOBBFileName);
			if(file2.exists())
				GAMELib.SetObbPath(kOBBFileName);
		}
	}

	/**
	 * Keeps the last battery level that was broadcast, for GetBatteryLevel.
	 */
	public class BatteryReceiver extends BroadcastReceiver{

		public int m_nLevel;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The raw level extra, not divided by the scale extra. It is 0 when the extra is
			// absent.
			m_nLevel = intent.getIntExtra("level", 0);
		}
	}

  	/**
  	 * Registers only once. ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers
  	 * the current state at once and m_nLevel is filled without waiting for a change.
  	 */
  	void InitBatteryInfo(){
  		if(null != m_kBatteryInfo)
  			return;

  		m_kBatteryInfo = new BatteryReceiver();
  		registerReceiver(m_kBatteryInfo, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
  	}
  	
  	/**
  	 * Posts to the view so that finish() runs on the UI thread whatever thread native code calls
  	 * from.
  	 */
  	public static void DoExit()
	{
		thisActivity.mView.post(new Runnable() {
            @Override
            public void run() {
            	mExitGame = true;
        		thisActivity.finish();
            }
        });
	}

	/**
	 * Hides the status and navigation bars, using legacy UI flags up to Android 10 and the insets
	 * controller from Android 11.
	 */
	public void SetFullScreen()
	{
		final View decorView = getWindow().getDecorView();

		// While the text box is active, the bars shown for the keyboard stay visible.
		// HideEditRunnable deactivates the box first and then calls this method again.
		if(editText != null && editText.isActivated())
		{
			return;
		}

		// Immersive sticky mode, and swipe-transient behaviour on newer releases, let a swipe show
		// the bars briefly without leaving full screen.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
		{
			final WindowInsetsController insetsController = decorView.getWindowInsetsController();
			if (insetsController != null)
			{
				insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
				insetsController.hide(WindowInsets.Type.systemBars());
			}
		}
	}

	/**
	 * Applies full screen again whenever focus comes back, for example after a dialog or the
	 * keyboard has held it.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus)
			SetFullScreen();
	}

	/**
	 * Sets up everything that does not depend on native resource paths. Those paths are handled
	 * later by OnInitialize.
	 */
	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);

		/// Process 중복 실행 확인
		if (m_bCreated)
		{
			// Static flags live as long as the process does, so a second onCreate in the same
			// process kills the process instead of continuing with the old static state.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
		m_bCreated = true;
		
		/// windows fullscreen
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		
		// Assigned before SDK init and view creation so that helpers reached from them can use the
		// static reference.
		thisActivity = this;

		// Package 명 사용
		GAMELib.SetPackageName(getPackageName().getBytes());
		
		// SDK 초기화
		CXLSDKStartupPermissionNotify kSPNotify = new CXLSDKStartupPermissionNotify();
		// The startup permission result comes back through CXLSDKStartupPermissionNotify.
		JXLSDKMgr.Init(this, kSPNotify);

		JXLSDKMgr.SetLanguage(JXLSDKMgr.GetDeviceLanguage(0));

		// 게임 뷰 선언

		mView = new GAMEView(this);

		// Handles the local broadcast from SetFixedScreenSize. It stores the sizes in GAMEView's
		// static fields, fixes the surface buffer size and resizes the view's layout. Missing
		// extras default to 1280x720.
		mMessageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String method = intent.getStringExtra("method");
				if(method == "SetFixedScreenSize") {
					int width = intent.getIntExtra("width", 1280);
					int height = intent.getIntExtra("height", 720);
					int fixedWidth = intent.getIntExtra("fixed_width", 1280);
					int fixedHeight = intent.getIntExtra("fixed_height", 720);

					GAMEView.WIDTH = width;
					GAMEView.HEIGHT = height;
					GAMEView.FIXEDWIDTH = fixedWidth;
					GAMEView.FIXEDHEIGHT = fixedHeight;

					// set fixedsize
					thisActivity.mView.getHolder().setFixedSize(fixedWidth, fixedHeight);
					ViewGroup.LayoutParams params = thisActivity.mView.getLayoutParams();
					params.width = width;
					params.height = height;
					thisActivity.mView.setLayoutParams(params);
				}
			}
		};

		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
				new IntentFilter("intentKey"));

		// The layout must be set before findViewById can return the FrameLayout that holds the
		// game view.
		setContentView(R.layout.app);

		ARMode = false;

		fl = findViewById(R.id.viewObj);
		fl.addView(mView);
		// IME 사용을 위한 글상자선언
		editText = new KeyBackEditText(this);
		editText.addTextChangedListener(new TextWatcherEx(mView));
		editText.setOnEditorActionListener(new EditTextActionListener(mView));
		editText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		// Added beside the game view at 10x10 and hidden. ShowEditRunnable makes it visible only
		// while text is being entered.
		addContentView(editText, new ViewGroup.LayoutParams(10, 10));
		editText.setVisibility(View.GONE);
		editText.setActivated(false);

		// Keeps the display on for as long as this window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		SetFullScreen();
		GetPackageInfo();
		InitBatteryInfo();

		JXLSDKMgr.Init(this);

		// Text-input requests go through this background thread: what 1 carries the keyboard type
		// in arg1 and the start text in obj, and what 2 hides the box. ShowEdit and HideEdit then
		// post the widget work to the UI thread.
		GAMELib.m_kHandlerThread = new HandlerThread("HandlerThread");
		GAMELib.m_kHandlerThread.start();

		GAMELib.m_kGameActivityHandler = new Handler(GAMELib.m_kHandlerThread.getLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch(msg.what)
				{
					case 1:
						thisActivity.ShowEdit(msg.arg1, (String) msg.obj);
						break;
					case 2:
						thisActivity.HideEdit();
						break;
				}
				return true;
			}
		});
	}

	/**
	 * Restarts the screen by finishing and starting the same intent, with transitions turned off
	 * on both sides.
	 */
	public static void FullCheckRestart()
	{
		Log.i("GAMEActivity", "onRestart");
		Intent intent = thisActivity.getIntent();
		thisActivity.overridePendingTransition(0, 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		thisActivity.finish();
		thisActivity.overridePendingTransition(0, 0);
		thisActivity.startActivity(intent);
	}

	/**
	 * Receives the SDK's startup permission answer as a string.
	 */
	class CXLSDKStartupPermissionNotify implements JXLSDKMgr.IXLSDKStartupPermissionCB
	{
		private static final String TAG = "CXLSDKStartupPermissionNotify";

		@Override
		public void StartupPermissionCB(String sAllow)
		{
			Log.i(TAG, String.format("StartupPermissionCB allow: %s", sAllow));

			// Only the exact string "0" closes the activity; any other value lets startup
			// continue.
			if(sAllow.compareTo("0") == 0 ) {
				thisActivity.finish();
			}
		}


	};

	// ARMODE
	public boolean ARMode = false;
	/**
	 * Set by InitSensors when the device reports no default gyroscope.
	 */
	public boolean noGRYOSensor = false;

	/**
	 * When on, onPause and onResume also switch location polling, and every gyroscope event also
	 * calls OnUpdateCameraTrack.
	 */
	public void SetARMode(boolean bUse) {
		ARMode = bUse;
	}
 
	/**
	 * Applies the per-mode length and character rules to the hidden box as the user types.
	 */
	public class TextWatcherEx implements TextWatcher {
		GAMEView m_kGameView;
		public TextWatcherEx(GAMEView kGameView)
		{
			super();
			m_kGameView = kGameView;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		/**
		 * Recounts the weight for mode 6 only. Characters from space through 0x7F count 1 and
		 * others count 2, so "ab" followed by two Hangul letters weighs 1+1+2+2 = 6.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			Log.i("afterTextChanged", s.length() + " : " + s.toString() );

			if (s.length() == 0)
				return;

			if (m_nKeyBoardType == 6)
			{
				// ASCII 문자는 1, 그 외 문자는 2로 계산
				m_nInputTextLimitCount = 0;
				for (int i = 0; i < s.length(); ++i)
				{
					if (' ' <= s.charAt(i) && 0x7F >= s.charAt(i))
						++m_nInputTextLimitCount;
					else
						m_nInputTextLimitCount += 2;
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text needs no trimming; an edit that clears the box ends here.
			if (s.length() == 0)
				return;

			// A leading newline clears the whole text, so an Enter that arrives first leaves the
			// box empty.
			if(s.charAt(0) == '\n')
			{
				s.clear();
				return;
			}

			// Modes 3 and 5 keep at most 10 characters and drop a trailing non-digit. Edits made
			// here call afterTextChanged again, so "12a" becomes "12", and that nested call finds
			// a digit and stops.
			if (m_nKeyBoardType == 3
				|| m_nKeyBoardType == 5) {
				if (10 < s.length())
					s.delete(10, s.length());

				// 마지막 입력값이 숫자가 아니면 무시
				if (!('0' <= s.charAt(s.length() - 1) && s.charAt(s.length() - 1) <= '9'))
					s.delete(s.length() - 1, s.length());
			}
			else if (m_nKeyBoardType == 6 || m_nKeyBoardType == 4) {
				// Modes 4 and 6 keep at most 16 characters, then remove the last character while
				// the weight is over 16. Each deletion calls this method again, so ten 2-weight
				// characters weigh 20, then 18, then stop at eight characters weighing 16.
				if (s.length() > 16)
					s.delete(16, s.length());

				// ASCII 문자는 1, 그 외 문자는 2로 계산하여 16을 넘으면 마지막 문자 삭제
				m_nInputTextLimitCount = 0;
				for (int i = 0; i < s.length(); ++i)
				{
					if (' ' <= s.charAt(i) && 0x7F >= s.charAt(i))
						++m_nInputTextLimitCount;
					else
						m_nInputTextLimitCount += 2;
				}

				if (m_nInputTextLimitCount > 16)
					s.delete(s.length() - 1, s.length());
			}
		}
	}

	/**
	 * Any editor action, not only Done, commits the text and closes the box. Returning false still
	 * lets the default handling run.
	 */
	public class EditTextActionListener implements TextView.OnEditorActionListener {
		GAMEView m_kGameView;
		public EditTextActionListener(GAMEView kGameView)
		{
			super();
			m_kGameView = kGameView;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			GAMEActivity.this.ApplyText();
			GAMEActivity.this.HideEdit();

			return false;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle kSaveInstanceState){
		super.onSaveInstanceState(kSaveInstanceState);
	}

    /**
     * Writes dalrovel.ini under mobilepack/data from the launch URI's query parameters, and does
     * so only when the intent carries a data URI.
     */
    public void CheckUrlScheme()
    {
    	Uri kUrlData = getIntent().getData();
        if(kUrlData != null)
        {
        	String kHost = kUrlData.getHost();

    		String kPatchIP_text = "";
    		String kPatchFile_text = "";
    		String kLoginIP_text = "";
    		String kGrdToken_text = "";

        	// Only the ChangeIP host fills any lines. Any other host leads to an empty file.
        	if("ChangeIP".equals(kHost) == true)
        	{

        		// 사용할 파라미터 리스트
        		String kLoginIP = "";
        		String kGrdToken = "";
        		String kPatchIP = "";
        		String kPatchDir = "";
        		String kPatchFile = "";

        		kLoginIP = kUrlData.getQueryParameter("LoginIP");
        		// The pattern needs at least one character and no CR or LF, so a value cannot end
        		// its line early or add extra ini lines.
        		if(kLoginIP != null && kLoginIP.matches("[^\\r\\n]+"))
        			kLoginIP_text = "login=" + kLoginIP + "\r\n";

        		kGrdToken = kUrlData.getQueryParameter("appgrdToken");
        		if(kGrdToken != null && kGrdToken.matches("[^\\r\\n]+"))
        			kGrdToken_text = "apptoken=" + kGrdToken + "\r\n";

        		kPatchIP = kUrlData.getQueryParameter("PatchIP");
        		kPatchDir = kUrlData.getQueryParameter("PatchDir");
        		kPatchFile = kUrlData.getQueryParameter("PatchFile");

        		// The patch and file lines are written only as a pair, and only when PatchIP,
        		// PatchDir and PatchFile all pass. The file line takes the form /dir/file.
        		if(kPatchIP != null && kPatchIP.matches("[^\\r\\n]+"))
        		{
        			if(kPatchDir != null && kPatchDir.matches("[^\\r\\n]+"))
           		 	{
        				if(kPatchFile != null && kPatchFile.matches("[^\\r\\n]+"))
           			 	{
        					kPatchIP_text = "patch=http://" + kPatchIP + "\r\n";
        					kPatchFile_text = "file=/" + kPatchDir + "/" + kPatchFile + "\r\n";
           			 	}
           		 	}
        		}
        	}

    		// The old file is deleted and created again each time, so a URI without valid
    		// parameters leaves an empty file. Lines are written in the order patch, file, login,
    		// apptoken, each ending in CRLF.
    		FileOutputStream kFos = null;
    		try
    		{
    			String kPath = FileHandler.RESOURCE_PATH+"mobilepack/data/";
    			// 해당 디렉토리 없는 경우 생성
        		File kFileExt = new File(kPath);
        		// mkdirs also creates missing parent directories on the first run.
        		if(kFileExt.exists() == false)
        			kFileExt.mkdirs();

    			final File kFile = new File(kPath+"dalrovel.ini");
    			if(kFile.exists())
    				kFile.delete();

    			kFile.createNewFile();
    			kFos = new FileOutputStream(kFile);

    			if(kPatchIP_text.length() > 0 )
    			{
    				kFos.write(kPatchIP_text.getBytes());
    			}
    			if(kPatchFile_text.length() > 0 )
    			{
    				kFos.write(kPatchFile_text.getBytes());
    			}
    			if(kLoginIP_text.length() > 0 )
    			{
    				kFos.write(kLoginIP_text.getBytes());
    			}
    			if(kGrdToken_text.length() > 0 )
    			{
    				kFos.write(kGrdToken_text.getBytes());
    			}
    			kFos.close();
    		}
    		catch(Exception ex)
    		{
    			ex.printStackTrace();
    		}
    		finally
    		{
    			try
    			{
    				if(kFos != null)
    					kFos.close();
    			}
    			catch(IOException ex)
    			{
    			}
    		}
        }
   	}

	/**
	 * Runs the native-facing setup in a fixed order. m_bInitialize is set last so that pause and
	 * resume only handle the view, location and sensors after this has run.
	 */
	public void OnInitialize(){
		// 파일 시스템 초기화
		GAMELib.SetResourcePath(true, thisActivity.getApplicationInfo().sourceDir.getBytes());
		FileHandler.setAssetManager(this);
		FileHandler.checkGoogleBreakDir();

		// The ini file is written before native code receives its paths.
		CheckUrlScheme();		

		// 파일과 패치 경로 전달
		SendResourcePathToNative();

		// Needs m_nVersionCode and m_kPackageName from GetPackageInfo, which onCreate calls.
		InitObbInfomation();

		// 버전정보 넘기기
		SendVerNameToNative();

		// 위치정보 시스템 초기화
		InitLocation();

		// 센서 초기화
		InitSensors();

		m_bInitialize = true;
	}

	/**
	 * Only records that a result arrived; nResult is not stored.
	 */
	public void OnLoginResult(int nResult)
	{
		m_bLoginResult = true;
	}

	public void OnFirstRegisterResult(int nResult)
	{
	}

	public void OnLifeCycleResult(int nResult)
	{
	}

	/**
	 * Expects "title:body". With "A:B:C" the title is A and the body is B. The text must contain
	 * at least one colon so that a second piece exists.
	 */
	public static void ShowCheckDataDialog(String text)
	{
		String[] result = text.split(":");

		String title = result[0];
		String body = result[1];

		ShowDialog(GAMEActivity.eDialogMode.datacheck, title, body);
	}
	
	/**
	 * OK opens the store page and exits; Cancel exits too.
	 */
	public static void OpenAPKUpdateDialog()
	{
		String title = thisActivity.getResources().getString(R.string.ver_uptodate_title);
		String message = thisActivity.getResources().getString(R.string.ver_uptodate_msg);

		ShowDialog(eDialogMode.apkupdate, title, message);
	}
	
	/**
	 * An empty url opens this package's store listing over http. If nothing can handle the intent,
	 * the exception is only logged.
	 */
	public static void OpenAPKUpdate(String url)
	{
		String packageName = thisActivity.getPackageName();
		String s = "";
		if(url.isEmpty() == true)
			 s = "http://play.google.com/store/apps/details?id=" + packageName;
		else
			s = url;

        try
        {
            thisActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
        }
        catch (ActivityNotFoundException anfe)
        {
        	Log.e("OpenAPKUpdate", anfe.toString());
        }
	}

	/**
	 * Same as OpenAPKUpdate, except that the default store link uses https.
	 */
	public static void UpdateApp(String url)
	{
		String packageName = thisActivity.getPackageName();
		String s = "";
		if(url.isEmpty() == true)
			s = "https://play.google.com/store/apps/details?id=" + packageName;
		else
			s = url;

		try
		{
			thisActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
		}
		catch (ActivityNotFoundException anfe)
		{
			Log.e("UpdateApp", anfe.toString());
		}
	}
	
	/**
	 * A null address is logged and ignored. An address with no handling activity only logs the
	 * exception.
	 */
	public static void OpenHttp(String sHttpAddress)
	{
		String sHttp = sHttpAddress;

		if (sHttp == null)
		{
			Log.i("OpenHttp", "can't get http address.");
			return;
		}

		Log.i("OpenHttp", sHttp);

		try
		{
			thisActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sHttp)));
		}
		catch (ActivityNotFoundException anfe)
		{
			Log.e("OpenHttp", anfe.toString());
		}
	}
	public static String GetAndroidVersionName()
	{
		return m_kPackageVersion;
	}
	public static int GetAndroidVersionCode()
	{
		return m_nVersionCode;
	}

	/**
	 * Does nothing when no activity exists. The result comes back through onActivityResult.
	 */
	public static void PlayMovie(String url, int bLoop)
	{
		if(thisActivity != null)
			thisActivity.OpenPlayVideoActivity(url, bLoop);
	}

	/**
	 * Starts PlayVideoActivity with the url and loop flag and returns 0 without waiting for
	 * playback.
	 */
	public int OpenPlayVideoActivity(String url, int bLoop)
	{
		Intent kIntent = new Intent(this, PlayVideoActivity.class);
		kIntent.putExtra(PlayVideoActivity.EXTRA_URL, url);
		kIntent.putExtra(PlayVideoActivity.EXTRA_LOOP, bLoop);
		startActivityForResult(kIntent, m_nVideoActivityRequestCode);
		return 0;
	}

	/**
	 * Routes results by request code, then passes every result on to JXLSDKMgr.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (m_nVideoActivityRequestCode == requestCode) {
			super.onActivityResult(requestCode, resultCode, data);
			// The movie result reaches native code only when the returned intent has extras, and
			// only for OK (1) or cancel (0); other result codes send nothing.
			if(null != data && null != data.getExtras())
			{
				switch(resultCode)
				{
				case RESULT_OK:
					{
						GAMELib.SetPlayMovieResult(1);
					}
					break;
				case RESULT_CANCELED:
					{
						GAMELib.SetPlayMovieResult(0);
					}
					break;
				}
			}
		}
		else if (m_nSelectImageRequestCode == requestCode)
		{
			super.onActivityResult(requestCode, resultCode, data);
			switch (resultCode)
			{
			case RESULT_OK:
			{
				// An OK result without data reports neither a pick nor a cancel.
				if ( null == data )
					break;

				try
				{
					final Uri returnUri = data.getData();

					Bitmap bitmap = null;
					//Android 9.0 이하
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
					{
						bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), returnUri);
					}
					else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)	//안드로이드 Q(10) 부터 적용 되야 함.
					{
						ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), returnUri);
						bitmap = ImageDecoder.decodeBitmap(source);
					}

					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					// PNG is lossless and ignores the quality value. The encoded bytes go to
					// native code together with the URI string.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
					GAMELib.OnPick(returnUri.toString(), byteArrayOutputStream.toByteArray());

					bitmap.recycle();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			break;
			case RESULT_CANCELED:
				{
					GAMELib.OnPickCancel();
				}
				break;
			}
		}

		JXLSDKMgr.onActivityResult(requestCode, resultCode, data);
	}

	boolean m_bLoginResult = false;
	@Override
	public void onStart()
	{
		super.onStart();

		JXLSDKMgr.onStart();
	}

    @Override
    public void onStop()
    {
    	super.onStop();

		JXLSDKMgr.onStop();
    }
    
    @Override
    public void onLowMemory(){
		super.onLowMemory();
    }

	/**
	 * Before initialisation only the superclass and the log run. After it, the view pauses,
	 * location stops in AR mode, and every sensor is unregistered without changing what the game
	 * asked for.
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		
		Log.i("GAMEActivity", "onPause");
		if (m_bInitialize == false)
			return;

		mView.onPause();
		if(ARMode)
		EnableLocate(false);

		SystemSetSensorEnable(false);

		JXLSDKMgr.onPause();
	}
	 
	/**
	 * Mirrors onPause. Sensors come back only if the game had enabled them through EnableSensor.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		Log.i("GAMEActivity", "onResume");
		if (m_bInitialize == false)
			return;
		
		mView.onResume();
		if(ARMode)
		EnableLocate(true);

		SystemSetSensorEnable(true);
		JXLSDKMgr.onResume();
	}

	/**
	 * Stops the text-input HandlerThread and ends the process with System.exit(0).
	 */
	@Override
	protected void onDestroy() {
		Log.i("GAMEActivity", "onDestroy");
		GAMELib.m_kHandlerThread.quit();
		GAMELib.m_kHandlerThread.quitSafely();

		System.exit(0);

		JXLSDKMgr.onDestroy(this);
		GAMELib.OnQuit();

		EnableLocate(false);

		SystemSetSensorEnable(false);

		editText = null;
		mView = null;
		thisActivity = null;
		fl.removeAllViews();

		Log.d("GAMEActivity", "Destroying helper.");
		super.onDestroy();

		JXLSDKMgr.onDestroy(this);

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.d("GAMEActivity", "exit.");
				System.exit(0);

			}
		}, 1);
	}

	/**
	 * Back is always consumed and passed to native code. Volume mute shows a dialog and informs
	 * native code, then falls through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent kEvent)
	{
		switch(nKeyCode)
		{
			// Back Key
			case KeyEvent.KEYCODE_BACK:
			{
				iBackKeyPress++;

				GAMELib.OnBackPress();
				iBackKeyPress = 0;
				return true;
			}
			// volume mute
			case KeyEvent.KEYCODE_VOLUME_MUTE:
			{
				ShowDialog(GAMEActivity.eDialogMode.msg, "VOLUME_MUTE", "Really?");
				GAMELib.OnVolumeMute();

				break;
			}
		}
        
        return super.onKeyDown(nKeyCode, kEvent);
	}
	/**
	 * Can be called from any thread. The request is dropped when the handler does not exist yet,
	 * which is before onCreate.
	 */
	public static void StartTextInput(final int nKeyBoardType, final String kEditText)
	{
		Message kMessage = Message.obtain();
		kMessage.arg1 = nKeyBoardType;
		kMessage.obj = kEditText;
		kMessage.what = 1;

		if(GAMELib.m_kGameActivityHandler != null)
			GAMELib.m_kGameActivityHandler.sendMessage(kMessage);


	}
	/**
	 * Sends the same hide request (what 2) that the Back key sends from the text box.
	 */
	public static void EndTextInput()
	{
		if(GAMELib.m_kGameActivityHandler != null)
			GAMELib.m_kGameActivityHandler.sendEmptyMessage(2);
	}

	/**
	 * Runs on the HandlerThread. The mode is set before posting so that the watcher applies the
	 * new rules to the text set by the runnable.
	 */
	public void ShowEdit(final int nKeyBoardType, final String kEditText) {
		m_nKeyBoardType = nKeyBoardType;

		thisActivity.mView.post(new ShowEditRunnable(editText, nKeyBoardType, kEditText));
	}

	/**
	 * Catches Back before the keyboard does and sends a hide request. Both the key-down and key-up
	 * events send one, and hiding twice only repeats the same reset.
	 */
	public class KeyBackEditText extends EditText
	{
		public KeyBackEditText(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchKeyEventPreIme(KeyEvent event)
		{
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			{
				if(null != GAMELib.m_kGameActivityHandler)
				{
					GAMELib.m_kGameActivityHandler.sendEmptyMessage(2);
					return true;
				}
			}

			return super.dispatchKeyEventPreIme(event);
		}
	}

	/**
	 * Runs on the UI thread. It shows and fills the text box, picks the input type and opens the
	 * keyboard.
	 */
	public class ShowEditRunnable implements Runnable {
		EditText kEditText;
		int nKeyBoardType;
		String kEditShowText;
		public ShowEditRunnable(EditText kEditText, int nKeyBoardType, String kEditShowText) {
			super();
			this.kEditText = kEditText;
			this.nKeyBoardType = nKeyBoardType;
			this.kEditShowText = kEditShowText;
		}

		@Override
		public void run() {

			kEditText.setActivated(true);
			kEditText.setVisibility(View.VISIBLE);
			kEditText.setText(kEditShowText);

			// Mapping: 1 is a password, 3 and 5 are numeric, 7 is phone, and 0, 2, 4, 6 and any
			// other value are plain text.
			switch (nKeyBoardType) {

				case 0:
				{
					kEditText.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				break;

				case 1:
				{
					kEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				break;

				case 2:
				case 4:
				case 6:
				{
					kEditText.setInputType(InputType.TYPE_CLASS_TEXT);
				}
				break;

				case 3:
				case 5:
				{
					// setRawInputType changes only the keyboard shown and keeps the existing key
					// listener; the digit rule comes from TextWatcherEx.
					kEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
				}
				break;
				case 7:
				{
					kEditText.setRawInputType(InputType.TYPE_CLASS_PHONE);
				}
				break;
				default:
					kEditText.setInputType(InputType.TYPE_CLASS_TEXT);
					break;
			}


			kEditText.requestFocus();
			GAMELib.m_kInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The forced toggle is used only up to Android 8. showSoftInput is called on every
			// version.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O)
				GAMELib.m_kInputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			GAMELib.m_kInputMethodManager.showSoftInput(kEditText, 0);

			kEditText.selectAll();

			// With a keyboard that is not full screen, the system bars are shown so the layout
			// makes room. The active box keeps SetFullScreen from hiding them again.
			if (!GAMELib.m_kInputMethodManager.isFullscreenMode())
			{
				View decorView = GAMEActivity.this.getWindow().getDecorView();
				decorView.setSystemUiVisibility(0);
			}


			if(!GAMELib.m_kInputMethodManager.isFullscreenMode())
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
				{
					final WindowInsetsController insetsController = GAMEActivity.this.getWindow().getDecorView().getWindowInsetsController();
					if (insetsController != null)
					{
						insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH);
						insetsController.show(WindowInsets.Type.systemBars());
					}
				}
			}
		}
	}

	// 문자열 설정 완료
	public void ApplyText() {
		// Sends the box's text as UTF-8 to the renderer's GL thread through queueEvent with status
		// 1, and null instead of bytes for empty text. Nothing is sent when the view or renderer
		// is gone.
		try {
			final String kInputString = editText.getEditableText().toString();																					// 입력 스트링
			final byte[] kInputBytes = kInputString.getBytes("UTF-8");


			if (mView != null && mView.RENDERER != null) {
				mView.queueEvent(new TextInputRunnable(mView.RENDERER, 1, kInputString.length() <= 0 ? null : kInputBytes)); //TEXT_INPUT
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Carries the text to OnTextInput on the GL thread; the first argument is always 0.
	 */
	public class TextInputRunnable implements Runnable {
		GAMEView.Renderer m_kRenderer;
		int m_nStatus;
		byte[] m_ktext;
		public TextInputRunnable(GAMEView.Renderer kRenderer, int nStatus, byte[]ktext)
		{
			super();
			this.m_kRenderer = kRenderer;
			this.m_nStatus = nStatus;
			this.m_ktext = ktext;
		}
		@Override
		public void run() {
			if (m_kRenderer != null)
			m_kRenderer.OnTextInput(0, m_nStatus, m_ktext);
		}
	}

	/**
	 * Resets the mode to -1 so the watcher stops limiting, clears the weight, and posts the UI
	 * work.
	 */
	public void HideEdit()
		{
			m_nKeyBoardType = -1;
			m_nInputTextLimitCount = 0;
			thisActivity.mView.post(new HideEditRunnable(editText, m_nKeyBoardType, ""));
		}
	/**
	 * The box is deactivated before SetFullScreen runs, because SetFullScreen returns early while
	 * it is active. The input method manager is released after hiding.
	 */
	public class HideEditRunnable implements Runnable {
		EditText kEditText;
		int nKeyBoardType;
		String kEditShowText;
		public HideEditRunnable(EditText kEditText, int nKeyBoardType, String kEditShowText) {
			super();
			this.kEditText = kEditText;
			this.nKeyBoardType = nKeyBoardType;
			this.kEditShowText = kEditShowText;
			
		}

		@Override
		public void run() {
			kEditText.setText(kEditShowText);
			kEditText.setVisibility(View.GONE);
			kEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
	        kEditText.setActivated(false);
	        if(GAMELib.m_kInputMethodManager != null)
	        {
	        	GAMELib.m_kInputMethodManager.hideSoftInputFromWindow(kEditText.getWindowToken(), 0);
	        	GAMELib.m_kInputMethodManager = null;
	        }

	        SetFullScreen();
		}
	}

	/**
	 * Used only by the delegateCallBack mode, whose OK button passes "OK".
	 */
	interface IDialogButtonCallBack
	{
		void onButtonCallBack(String result);
	}

	/**
	 * Shows a dialog without a callback, so delegateCallBack does nothing when OK is pressed.
	 */
	public static void ShowDialog(final eDialogMode mode, final String title, final String message)
	{
		ShowDialog(mode, title, message, null);
	}
	
	/**
	 * Builds the dialog on the UI thread through the view. It cannot be cancelled unless the mode
	 * is isQuit.
	 */
	public static void ShowDialog(final eDialogMode mode, final String title, final String message, final IDialogButtonCallBack callBack)
	{
		thisActivity.mView.post(new Runnable() {
            @Override
            public void run() {
        		AlertDialog.Builder alert_confirm = new AlertDialog.Builder(thisActivity, R.style.AlertDialogTheme); //현재 Activity, R.style.AlertDialogTheme: 접근할특성 Or 테마
        		alert_confirm.setCancelable(false);
        		alert_confirm.setTitle(title);
        		alert_confirm.setMessage(message);
        		alert_confirm.setPositiveButton(R.string.quit_msg_ok, new DialogInterface.OnClickListener()
        		{
        			public void onClick(DialogInterface dialog, int which) 
        			{
        				// OK per mode: isQuit, forceQuit, apkupdate and datacheck exit (apkupdate
        				// opens the store first); checkNet clears the recheck flag; acceptNetwork
        				// marks the network as accepted; msg only closes.
        				if (mode == GAMEActivity.eDialogMode.isQuit || mode == GAMEActivity.eDialogMode.forceQuit )
        				{
        					mExitGame = true;
        					thisActivity.finish();
        				}
        				else if (mode == GAMEActivity.eDialogMode.checkNet)
        					m_bReCheckNetwork = false;
        				else if (mode == GAMEActivity.eDialogMode.acceptNetwork)
        					m_bIsNetworkOk = true;
        				else if (mode == GAMEActivity.eDialogMode.apkupdate)
        				{
        					thisActivity.OpenAPKUpdate("");
        					mExitGame = true;
        					thisActivity.finish();
        				}
        				else if (mode == GAMEActivity.eDialogMode.datacheck)
        				{
        					mExitGame = true;
        					thisActivity.finish();
        				}
        				else if (mode == GAMEActivity.eDialogMode.delegateCallBack && callBack != null)
						{
							callBack.onButtonCallBack("OK");
						}
        			}
        		});


        		// Only isQuit, acceptNetwork and apkupdate get Cancel. For the latter two it
        		// exits; for isQuit it just closes the dialog.
        		if (mode == GAMEActivity.eDialogMode.isQuit || mode == eDialogMode.acceptNetwork || mode == eDialogMode.apkupdate)
        		{
        			alert_confirm.setNegativeButton(R.string.quit_msg_cancel, new DialogInterface.OnClickListener()
        			{	
        				public void onClick(DialogInterface dialog, int which) 
        				{	
        					if (mode == GAMEActivity.eDialogMode.acceptNetwork || mode == eDialogMode.apkupdate)
            				{
        						mExitGame = true;
            					thisActivity.finish();
            				}
        				}
        			});
        		}
        		
        		AlertDialog alert = alert_confirm.create();
        		
        		if (mode == eDialogMode.checkNet)
        		{
        			// Returning true for every key blocks key dismissal of the network error
        			// dialog, and Back exits the game.
        			alert.setOnKeyListener(new DialogInterface.OnKeyListener()
        			{
    					@Override
    					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
    					{
    						switch (keyCode)
    						{
    							case KeyEvent.KEYCODE_BACK: 
    							{
    								// Back-Key 차단을 위해 작성
    								mExitGame = true;
    		        				thisActivity.finish();
    							}
    							break;
    						}

    						return true;
    					}
        			});
        		}
        		
        		// Only the quit question can be dismissed with Back or an outside touch, and doing
        		// so keeps the game running.
        		if (mode == eDialogMode.isQuit) {
        			alert.setCancelable(true);
        			alert.setOnCancelListener(new DialogInterface.OnCancelListener()
        			{
        				@Override
        				public void onCancel(DialogInterface dialog)
        				{
        					dialog.dismiss();
        				}
        			});
        		}

        		alert.show();
    		}
        });

	}

	/**
	 * OK exits the game; Cancel or Back keeps it running.
	 */
	public static void IsQuit()
	{
		String title = thisActivity.getResources().getString(R.string.quit_title);
		String message = thisActivity.getResources().getString(R.string.quit_msg);
		
		ShowDialog(eDialogMode.isQuit, title, message);
	}
	
	public static void ForceQuit()
	{
		mExitGame = true;
		thisActivity.finish();
	}
	
	/**
	 * A mounted card returns true. A read-only card returns false without a dialog. Any other
	 * state returns false and shows a message dialog.
	 */
	public static boolean SdcardCheck()
	{
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state))
		{
			Log.i("sdcard", "sdcard mounted");
			return true;
		}
		else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{
			Log.i("sdcard", "sdcard Read-Only");
			return false;
		}
		else
		{
			Log.i("sdcard", "Can't access sdcard");
			String title = "Can't access SDCard";
			String message = "Please check SDCard for update.";
			
			ShowDialog(eDialogMode.msg, title, message);
			return false;
		}
	}
	/**
	 * Returns the SDK's network type and may ask the user; the answer arrives later through the
	 * dialog buttons.
	 */
	public int CheckNetworkState(boolean bShowDialog)
	{		
		int	nNetworkType = JXLSDKMgr.GetNetworkType();

		if(nNetworkType == networktype.eNT_Wifi)
		{
			Log.i(TAG, "Using wifi network.");

			// On Wi-Fi during a first download, confirmation is requested only when bShowDialog is
			// set; otherwise m_bIsNetworkOk is left as it was.
			if (m_isFirstDownload)
			{
				if (bShowDialog)
				{
					String title = thisActivity.getResources().getString(R.string.attention);
					String message = thisActivity.getResources().getString(R.string.mobilemsg);

					ShowDialog(eDialogMode.acceptNetwork, title, message);
					m_bIsNetworkOk = false;
				}
			}
			else
				m_bIsNetworkOk = true;
		}

		else if(nNetworkType == networktype.eNT_none)
		{
			String title = thisActivity.getResources().getString(R.string.networkErr);
			String message = thisActivity.getResources().getString(R.string.checkNetwork);
			
			if(bShowDialog)
				ShowDialog(eDialogMode.checkNet, title, message);
			Log.i(TAG, "No any network.");
		}
		else
		{
			// Mobile, VPN and any other type ask for confirmation when bShowDialog is set;
			// otherwise the flags stay unchanged.
			Log.i(TAG, "Using mobile network.");
			
			if(bShowDialog)
			{
				String title = thisActivity.getResources().getString(R.string.attention);
				String message = thisActivity.getResources().getString(R.string.mobilemsg);
				
				ShowDialog(eDialogMode.acceptNetwork, title, message);
				m_bIsNetworkOk = false;
			}
		}

		return nNetworkType;
	}

	/**
	 * Returns 0 until InitBatteryInfo has registered the receiver.
	 */
	public static int GetBatteryLevel()
	{
		if(null == thisActivity.m_kBatteryInfo)
			return 0;

		return thisActivity.m_kBatteryInfo.m_nLevel;
	}

	/**
	 * Format brand_device_model:Android:release:WxH:dpi, for example ending in
	 * ":Android:13:1080x2400:420".
	 */
	public String GetPlatformInfo()
	{

		StringBuilder sb = new StringBuilder();
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		sb.append(Build.BRAND).append("_").append(Build.DEVICE).append("_").append(Build.MODEL).append(":");
		sb.append("Android").append(":");
		sb.append(Build.VERSION.RELEASE).append(":");
		sb.append(dm.widthPixels).append("x").append(dm.heightPixels).append(":");
		sb.append(dm.densityDpi);


		return sb.toString();		 
	}

	/**
	 * Falls back to 480 when no activity exists.
	 */
	public static int GetPlatformDpi()
	{
		int dpi = 480;
		if(thisActivity != null)
		{
			DisplayMetrics dm = thisActivity.getResources().getDisplayMetrics();
			dpi = dm.densityDpi;
		}

		return dpi;
	}

	// Notch 높이 구하기
	public static int GetNotchHeight(){
		// Tries several device-specific probes in turn; the first one that returns a non-zero
		// height wins. A probe that throws only logs and moves on, and 0 means no notch was found.
		int result = 0;

		if(thisActivity != null){
			Log.d(TAG, "StartGetNotchHeight");

			//XIAOMI
			if(result == 0){
				try {
					// Read through reflection, because SystemProperties is not part of the public
					// SDK.
					Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
					Method getIntMethod = SystemProperties.getMethod("getInt", String.class, Integer.TYPE);
					int res = (Integer) getIntMethod.invoke(SystemProperties, "ro.miui.notch", 0);
					if (res == 1) {
						int resourceId = thisActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
						if (resourceId > 0)
							result = thisActivity.getResources().getDimensionPixelSize(resourceId);
					}
				} catch (Exception e1) {
					Log.d(TAG, "Not XIAOMI");
				}
			}

			//HUAWEI
			if(result == 0){
				try {
					Class<?> HwNotchSizeUtil = Class.forName("com.huawei.android.util.HwNotchSizeUtil");
					Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
					boolean ret = (boolean) get.invoke(HwNotchSizeUtil);
					if(ret){
						int[] sizeNotchSize = (int[]) HwNotchSizeUtil.getMethod("getNotchSize").invoke(HwNotchSizeUtil);
						// The second element of the returned size array is used as the height.
						result = sizeNotchSize[1];
					}
				} catch (Exception e2){
					Log.d(TAG, "Not HUAWEI");
				}
			}

			//VIVO
			if(result == 0){
				try {
					Class<?> FtFeature = Class.forName("android.util.FtFeature");
					Method vivoNatch = FtFeature.getMethod("isFeatureSupport", int.class);
					boolean natch = (boolean) vivoNatch.invoke(FtFeature, 0x00000020);
					if (natch) {
						int notchDp = 27;
						float density = thisActivity.getResources().getDisplayMetrics().density;
						// Converts 27 dp to pixels with rounding. At density 2.75 this is 27 *
						// 2.75 + 0.5 = 74.75, which truncates to 74.
						int notchHeight = (int) (notchDp * density + 0.5f);
						result = notchHeight;
					}
				} catch (Exception e3){
					Log.d(TAG, "Not VIVO");
				}
			}

			//OPPO
			if(result == 0){
				try {
					if(thisActivity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism"))
					{
						// A fixed 80 pixels when the device reports this system feature.
						result = 80;
					}
				} catch (Exception e4) {
					Log.d(TAG, "Not OPPO");
				}
			}

			// Standard cutout API from Android 9. It takes the largest longer side of any cutout
			// rectangle, so a 200x80 rectangle gives 200. Missing root insets throw and are
			// caught.
			if(result == 0){
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
				{
					try {
						DisplayCutout candidate = thisActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
						if (candidate != null) {
							List<Rect> bounds = candidate.getBoundingRects();

							for (Rect rect : bounds) {
								int width = rect.right - rect.left;
								int height = rect.bottom - rect.top;
								int side = (width < height) ? height : width;
								if (side >= result) {
									result = side;
								}
							}
						}

					} catch (Exception e5){
						Log.d(TAG, "Not P");
					}
				}
			}
		}

		Log.d(TAG, "NotchHeight = " + result);
		return result;
	}

	/**
	 * Runs once. If the service cannot be obtained, there is no location context and location
	 * enabling does nothing.
	 */
	private void InitLocation()
	{
		if(m_kLocateMgr != null)
			return;

		try
		{
			m_kLocateMgr = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		}
		catch(Exception ex)
		{
			m_kLocateMgr = null;
		}
		if(m_kLocateMgr == null)
			return;

		m_kLocateCX = new CLocationContext(m_kLocateMgr, m_kLocationResult);
	}
	/**
	 * Static entry point for native code and the lifecycle. It does nothing before the location
	 * context exists.
	 */
	public static void EnableLocate(boolean bEnable)
	{
		if(thisActivity == null)
			return;
		if (thisActivity.m_kLocateCX == null)
			return;

		thisActivity.m_kLocateCX.SetEnable(bEnable);
	}
	/**
	 * Passes only latitude and longitude; null is ignored.
	 */
	public void OnUpdateLocateData(Location kLocation)
	{
		if(kLocation == null)
			return;

		GAMELib.OnUpdateLocateData(kLocation.getLatitude(), kLocation.getLongitude());
	}

	/**
	 * Chooses both the buttons and the exit behaviour in ShowDialog.
	 */
	public enum eDialogMode
	{
			isQuit
		,	msg
		,	checkNet
		,	acceptNetwork
		,	apkupdate
		,	datacheck
		,	forceQuit
		,	delegateCallBack
	}
	
	/**
	 * Wraps one sensor type. m_bEnable records what the game requested, and lifecycle calls can
	 * unregister the sensor without losing that request.
	 */
	class CSensorContext
	{
		private SensorEventListener m_kListener;
		private SensorManager m_kSensorMgr;

		private int m_nSensorType;	

		private boolean m_bEnable;
		public CSensorContext(SensorEventListener kListener, SensorManager kSensorMgr, int nType)
		{
			m_kListener = kListener;
			m_kSensorMgr = kSensorMgr;
			m_nSensorType = nType;
			m_bEnable = false;
		}

		/**
		 * The listener is registered only when both this call and the stored game request are
		 * true. A resume with the game request off therefore unregisters instead.
		 */
		public void SetEnable(boolean bEnable, boolean bBackground)
		{
			// Background (lifecycle) calls leave the game's request unchanged.
			if(bBackground == false)
			m_bEnable = bEnable;

			Sensor kSensor = m_kSensorMgr.getDefaultSensor(m_nSensorType);

			int nSpeed = SensorManager.SENSOR_DELAY_NORMAL;
			// The gyroscope uses the faster UI delay and tells native code when the device has
			// none.
			if(m_nSensorType == Sensor.TYPE_GYROSCOPE)
			{
				nSpeed = SensorManager.SENSOR_DELAY_UI;
				if(kSensor == null)
				{
					GAMELib.SetNoGryoSensor(true);
				}
			}
			
			if(bEnable && m_bEnable)
				m_kSensorMgr.registerListener(m_kListener, kSensor, nSpeed);
			else
			m_kSensorMgr.unregisterListener(m_kListener, kSensor);
		}

		public Sensor GetSensor()
		{
			return m_kSensorMgr.getDefaultSensor(m_nSensorType);
		}
		
		public int GetSensorType()
		{
			return m_nSensorType;
		}
		
		public boolean IsEnabled()
		{
			return m_bEnable;
		}
	}

	public enum ESensorType
	{
		eSensor_Accelerometer,
		eSensor_Gyroscope,
		eSensor_Magnetic;

		/**
		 * Maps native indices 0, 1 and 2 to constants. Any other index gives null, and EnumMap.get
		 * then finds nothing.
		 */
		public static ESensorType valueOf(int nIndex)
		{
			switch(nIndex)
			{
				case 0:
					return eSensor_Accelerometer;
				case 1:
					return eSensor_Gyroscope;
				case 2:
					return eSensor_Magnetic;
				default:
					return null;
			}
		}
	};

	/**
	 * Null until InitSensors runs in OnInitialize; only the accelerometer and gyroscope entries
	 * are added.
	 */
	Map<ESensorType, CSensorContext> m_kSensors;

	private void InitSensors()
	{
		if(m_kSensorMgr != null)
			return;
		
		m_kSensorMgr = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		m_kSensors = new EnumMap<ESensorType, CSensorContext>(ESensorType.class);

		m_kSensors.put(ESensorType.eSensor_Accelerometer, new CSensorContext(this, m_kSensorMgr, Sensor.TYPE_ACCELEROMETER));
		m_kSensors.put(ESensorType.eSensor_Gyroscope, new CSensorContext(this, m_kSensorMgr, Sensor.TYPE_GYROSCOPE));


		if(m_kSensorMgr.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null)
		{
			noGRYOSensor = true;
		}
	}
	
	/**
	 * Lifecycle toggle for every wrapped sensor, using the background flag so the game's requests
	 * survive a pause.
	 */
	private void SystemSetSensorEnable(boolean bEnable)
	{
		if(m_kSensors == null)
			return;

		Set<Map.Entry<ESensorType, CSensorContext>> kSet = m_kSensors.entrySet();
		for(Map.Entry<ESensorType, CSensorContext> i : kSet)
		{
			i.getValue().SetEnable(bEnable, true);
		}
	}
	
	/**
	 * Game-side switch. Indices without a context, such as 2, return without doing anything.
	 */
	public static void EnableSensor(int nType, boolean bEnable)
	{
		if(thisActivity == null)
			return; 
		
        CSensorContext kContext = thisActivity.m_kSensors.get(ESensorType.valueOf(nType));
        if(kContext == null)
        	return;
        
        kContext.SetEnable(bEnable, false);
	}
		
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) 
	{	
	}

	private static final float NS2S = 1.0f / 1000000000.0f;
	float mfLastX = 0;
	float mfLastY = 0;
	float mfLastZ = 0;
	long lastUpdate = 0;
	float[] mGravity = new float[3];
	float[] mGeomagnetic = new float[3];


	/**
	 * mGravity and mGeomagnetic keep references to the event's values array rather than copies.
	 */
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		int nSensorType = event.sensor.getType();
		switch(nSensorType)
		{
		case Sensor.TYPE_ACCELEROMETER:
			OnUpdateAccelerometerData(event);
			mGravity = event.values;
			break;
		case Sensor.TYPE_GYROSCOPE:
			OnUpdateGryoscopeData(event);
		    break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			mGeomagnetic = event.values;
			break;
		}
	}

    private void OnUpdateAccelerometerData(SensorEvent kEvent)
    {
    	GAMELib.OnUpdateAccelerometerData(kEvent.values[0], kEvent.values[1], kEvent.values[2]);
    }
    private void OnUpdateGryoscopeData(SensorEvent kEvent)
    {
		// Passes the event timestamp in nanoseconds with the three axis rates.
		GAMELib.OnUpdateGryoscopeData(kEvent.values[0], kEvent.values[1], kEvent.values[2], kEvent.timestamp);
		if(ARMode)
		GAMELib.OnUpdateCameraTrack();
	}

    /**
     * Encodes the native RGBA frame as a JPEG in Pictures/<app name> and returns the file name
     * even if writing failed.
     */
    public static String TakeScreenShot(String kTitle, byte[] buffer, int nLength, int nWidth, int nHeight)
    {
    	// create bitmap screen capture
		 Bitmap bitmap;

		String realPath = null; //api 28 이하.
		String urlPath = null;   //api 29 이상.

		Date kDate = new Date();
		// hh is the 12-hour clock, so morning and evening shots at the same clock time have the
		// same name.
		CharSequence s = DateFormat.format("yyyy-MM-dd_hh-mm-ss", kDate);
		String kPictureFileName = kTitle + "-" + s + ".jpg";
		String kDirectoryName = thisActivity.getResources().getString(R.string.app_name);

		FileOutputStream fos = null;
		try
		{
			//Environment.getExternalStorageDirectory() DEPRECATED. use MediaStore API.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				// Android 10 and above write through MediaStore into a relative Pictures path.
				// realPath is then the content URI's path, not a file system path.
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DISPLAY_NAME, kPictureFileName);
				values.put(MediaStore.Images.ImageColumns.DESCRIPTION, kPictureFileName);
				values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
				values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + kDirectoryName);

				Uri uri = thisActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				ParcelFileDescriptor parcel = thisActivity.getContentResolver().openFileDescriptor(uri, "rw");

				fos = new ParcelFileDescriptor.AutoCloseOutputStream(parcel);
				urlPath = uri.toString();
				realPath = uri.getPath();
			}
			else
			{
				// Older versions write straight to the public Pictures directory and create the
				// app folder if needed.
				String directoryName = Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES) + "/" + kDirectoryName;
				File kFileExt = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_PICTURES), kDirectoryName);

				if(kFileExt.exists() == false)
					kFileExt.mkdir();

				realPath =  directoryName + "/" + kPictureFileName;
				File kFile = new File(realPath);
				fos = new FileOutputStream(kFile);
				urlPath = kFile.toString();
			}
			
	        // create output stream and take screen capture
			ByteBuffer dstBuffer = ByteBuffer.wrap(buffer);
			// The buffer must hold nWidth * nHeight * 4 bytes, for example 3,686,400 for 1280x720,
			// or copyPixelsFromBuffer throws and the catch logs it.
			bitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
			bitmap.copyPixelsFromBuffer(dstBuffer);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			
			GAMELib.OnTakeScreenShotFullFileName(realPath);

			// The scan makes the new image appear in the gallery; the listener only logs.
			MediaScannerConnection.scanFile(thisActivity,
            	new String[] { urlPath }, null,
            		new MediaScannerConnection.OnScanCompletedListener()
            		{
						public void onScanCompleted(String path, Uri uri)
						{
							Log.i("ExternalStorage", "Scanned " + path + ":");
							Log.i("ExternalStorage", "-> uri=" + uri);
						}
					}
			);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if(fos != null)
					fos.close();
			}
			catch (IOException e)
			{
			}
		}
		
		return kPictureFileName;
    }

	/**
	 * Fills the static version and package fields that SendVerNameToNative and InitObbInfomation
	 * read. On lookup failure they keep their defaults.
	 */
	public void GetPackageInfo()
	{
		try
		{
			PackageInfo info;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				info = thisActivity.getPackageManager().getPackageInfo(thisActivity.getPackageName(), PackageManager.PackageInfoFlags.of(0));
			}
			else
			{
				info = thisActivity.getPackageManager().getPackageInfo(thisActivity.getPackageName(), 0);
			}

			m_kPackageVersion = info.versionName;
			m_nTargetSdkVersion = info.applicationInfo.targetSdkVersion;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			{
				// The long version code is cast to int, so only its low 32 bits are kept.
				m_nVersionCode = (int)info.getLongVersionCode();
			}
			else
			{
				m_nVersionCode = info.versionCode;
			}

			m_kPackageName = info.packageName;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		JXLSDKMgr.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Sets the flag if any permission in the resource array is not yet granted. An empty array
	 * leaves it false.
	 */
	public void ShowPermissionExplain()
	{
		String kGooglePermission[] = thisActivity.getResources().getStringArray(R.array.xlpermissions_array);

		m_bIsPermissionExplain = false;
		for(int i=0; i<kGooglePermission.length; ++i)
		{
			if(thisActivity.checkSelfPermission(kGooglePermission[i]) != PackageManager.PERMISSION_GRANTED)
			{
				m_bIsPermissionExplain = true;
				break;
			}
		}
	}

	public static void ShowToast(final String message)
	{
		thisActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(thisActivity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Sets the window brightness on the UI thread. Per the platform, 0 to 1 sets a level and a
	 * negative value returns to the user's setting.
	 */
	public static void SetScreenBrightness(final float brightness)
	{
		thisActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Window window = thisActivity.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				params.screenBrightness = brightness;
				window.setAttributes(params);
			}
		});
	}

	/**
	 * Returns m_fBrightness, which the posted runnable refreshes from the window attributes on the
	 * UI thread. The field starts at 1.
	 */
	public static float GetScreenBrightness()
	{
		thisActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Window window = thisActivity.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				thisActivity.m_fBrightness = params.screenBrightness;
			}
		});

		return thisActivity.m_fBrightness;
	}

	/**
	 * Sends a local broadcast that the receiver registered in onCreate turns into view and surface
	 * size changes on the main thread.
	 */
	public static void SetFixedScreenSize(int width, int height, int fixedWidth, int fixedHeight) {
		Intent intent = new Intent("intentKey");
		intent.putExtra("method", "SetFixedScreenSize");
		intent.putExtra("width", width);
		intent.putExtra("height", height);
		intent.putExtra("fixed_width", fixedWidth);
		intent.putExtra("fixed_height", fixedHeight);
		LocalBroadcastManager.getInstance(thisActivity.getApplicationContext()).sendBroadcast(intent);
	}



	/**
	 * Only sets GAMEView's static flag.
	 */
	public static void SetPauseEGL(boolean enable)
	{
		GAMEView.ENABLEPAUSE = enable;
	}

    public static void InitBugly()
	{
		BuglySDK.Init(thisActivity, new CBuglyNotify());
	}

	public static String GetDeviceID2() {
		return GetDeviceID_inner(thisActivity);
	}

	/**
	 * Uses Build.SERIAL, or ANDROID_ID when the serial is "UNKNOWN" and an activity is given. It
	 * appends "+model" and replaces whitespace, so "abc" and model "Model X" give "abc+Model_X".
	 * The result is cached in m_kDeviceID2.
	 */
	public static String GetDeviceID_inner(Activity activity) {
		String strRtn = Build.SERIAL;

		// SERIAL을 얻을 수 없으면 ANDROID_ID 사용
		if(Build.SERIAL.equalsIgnoreCase("UNKNOWN") == true)
		{
			if(activity != null)
			{
				strRtn = Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID);
			}
		}

		strRtn += "+" + Build.MODEL;

		strRtn = strRtn.replaceAll("\\s","_");

		m_kDeviceID2 = strRtn;

		return strRtn;
	}

	public static String getMacAddr2() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				// Only the wlan0 interface is read.
				if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null) {
					return "";
				}

				StringBuilder res1 = new StringBuilder();
				for (byte b : macBytes) {
					// Bytes are written as hex without zero padding, so {0x0A, 0xFF} becomes
					// "a:ff".
					res1.append(Integer.toHexString(b & 0xFF) + ":");
				}

				if (res1.length() > 0) {
					res1.deleteCharAt(res1.length() - 1);
				}
				return res1.toString();
			}
		} catch (Exception ex) {
		}
		// Returned when there is no wlan0 interface or the lookup throws. An interface without a
		// hardware address returns an empty string instead.
		return "02:00:00:00:00:00";
	}

	public static long GetSDCardFreeSpace()
	{
		String sdcardState = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(sdcardState)) {
			return 0;
		}

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Available blocks times block size, for example 1000 * 4096 = 4,096,000 bytes. Returns 0
		// when storage is not mounted.
		long sdFreeBytes = (stat.getAvailableBlocksLong() * stat.getBlockSizeLong());

		Log.i(TAG, "GetSDCardFreeSpace :" + sdFreeBytes);

		return sdFreeBytes;

	}

	/**
	 * Looks up a string resource by name. An unknown name gives id 0, getString then throws, and
	 * the fixed failure text is returned.
	 */
	public static String GetBundleConfig(String key)
	{
		int resId;

		String ret;
		try
		{
			resId = thisActivity.getResources().getIdentifier(key, "string", thisActivity.getPackageName());

			ret = thisActivity.getResources().getString(resId);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			ret = "Failed Bundle Config";
		}

		return ret;
	}

	public static void OnLogin()
	{
	}

	/**
	 * The picked image returns through the m_nSelectImageRequestCode branch of onActivityResult as
	 * either OnPick or OnPickCancel.
	 */
	public static void OpenGallery()
	{
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			Intent chooserIntent = Intent.createChooser(intent, "Select Picture");
			thisActivity.startActivityForResult(chooserIntent, thisActivity.m_nSelectImageRequestCode);

	}

	/**
	 * Returns true for any product id.
	 */
	public static boolean PlatformStoreOrderStart(String kProductId) 
	{
		return true;
	}

	public static void PlatformStoreOrderEnd(String kProductId) 
	{
	}

	public static void PlatformStoreOrderRetry() 
	{
	}

}
