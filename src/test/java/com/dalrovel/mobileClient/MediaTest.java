/*
 * Checks GAMEActivity's media and file paths under Robolectric: deep links rewriting the ini file,
 * choosing the OBB file, saving screenshots to the shared pictures collection, gallery picks,
 * video playback results, and crash reporting. Each test starts from a launched activity with the
 * recorded native calls cleared. Results that come back from other activities are fed in with
 * receiveResult, and the engine calls they cause are then read from ShadowGAMELib.
 */
package com.dalrovel.mobileClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MediaTest
{
	GAMEActivity m_kActivity;

	@Before
	public void SetUp()
	{
		m_kActivity = GameLauncher.Launch(null);
		ShadowGAMELib.CALLS.clear();
	}

	static String Ini() throws IOException
	{
		// The ini file lives at RESOURCE_PATH plus "mobilepack/data/dalrovel.ini" and is read as
		// UTF-8.
		File kIni = new File(FileHandler.RESOURCE_PATH + "mobilepack/data/dalrovel.ini");
		return new String(Files.readAllBytes(kIni.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void DeepLinkRewritesTheIni() throws IOException
	{
		GameLauncher.Launch("dalrovel://ChangeIP?LoginIP=localhost:9000&appgrdToken=tok&PatchIP=localhost:8080&PatchDir=dir&PatchFile=list.txt");
		// With all patch parameters present, the file gets patch, file, login and apptoken lines
		// in that order, each ending in CRLF. The file line is built as "/" + PatchDir + "/" +
		// PatchFile.
		assertEquals("patch=http://localhost:8080\r\nfile=/dir/list.txt\r\nlogin=localhost:9000\r\napptoken=tok\r\n", Ini());

		GameLauncher.Launch("dalrovel://ChangeIP?LoginIP=localhost:9000&appgrdToken=tok&PatchIP=localhost:8080&PatchDir=dir");
		// Without PatchFile both patch lines are left out, not written half-filled.
		assertEquals("login=localhost:9000\r\napptoken=tok\r\n", Ini());

		// This LoginIP decodes to text containing CRLF and a patch line. The login line is
		// dropped, so the file keeps only apptoken and gains no extra lines.
		GameLauncher.Launch("dalrovel://ChangeIP?LoginIP=localhost:9000%0D%0Apatch=http://elsewhere&appgrdToken=tok");
		assertEquals("apptoken=tok\r\n", Ini());
	}

	@Test
	public void ObbPathPrefersTheVersionedFile() throws IOException
	{
		File kVersioned = new File(FileHandler.EXTRESOURCE_PATH, "main.1.com.dalrovel.g1.obb");
		File kNamed = new File(FileHandler.EXTRESOURCE_PATH, "game.obb");
		new File(FileHandler.EXTRESOURCE_PATH).mkdirs();

		// With neither file present, no OBB path reaches the engine.
		m_kActivity.InitObbInfomation();
		assertTrue(ShadowGAMELib.Calls("SetObbPath").isEmpty());

		assertTrue(kNamed.createNewFile());
		m_kActivity.InitObbInfomation();
		assertEquals(kNamed.getPath(), ShadowGAMELib.Calls("SetObbPath").get(0)[0]);

		// Once the versioned file main.1.com.dalrovel.g1.obb exists next to game.obb, the second
		// call picks the versioned one.
		assertTrue(kVersioned.createNewFile());
		m_kActivity.InitObbInfomation();
		assertEquals(kVersioned.getPath(), ShadowGAMELib.Calls("SetObbPath").get(1)[0]);
	}

	@Test
	public void TakeScreenShotWritesAJpegUnderPictures()
	{
		// Registers the test's MediaStore provider under the "media" authority so the screenshot
		// insert has a content provider to write to.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// Four by two pixels at four bytes each is 32 bytes. Each pixel gets 0xFF in its first and
		// fourth bytes.
		byte[] kPixels = new byte[4 * 2 * 4];
		for (int i = 0; i < kPixels.length; i += 4)
		{
			kPixels[i] = (byte) 0xFF;
			kPixels[i + 3] = (byte) 0xFF;
		}

		String kName = GAMEActivity.TakeScreenShot("shot", kPixels, kPixels.length, 4, 2);

		assertTrue(kName, kName.startsWith("shot-") && kName.endsWith(".jpg"));
		// The file is saved under Pictures/Dalrovel with a name of the form shot-...jpg, and
		// decoding it gives back the 4x2 size.
		File kFile = new File(MediaStoreProvider.ROOT, "Pictures/Dalrovel/" + kName);
		Bitmap kSaved = BitmapFactory.decodeFile(kFile.getPath());
		assertEquals(4, kSaved.getWidth());
		assertEquals(2, kSaved.getHeight());
		// The engine is told the inserted row's content path, which for the first insert is
		// /external/images/media/1.
		assertEquals("/external/images/media/1", ShadowGAMELib.Calls("OnTakeScreenShotFullFileName").get(0)[0]);
	}

	@Test
	public void GalleryPickReachesTheEngineAsPng() throws IOException
	{
		GAMEActivity.OpenGallery();
		ShadowActivity.IntentForResult kStarted = shadowOf(m_kActivity).getNextStartedActivityForResult();
		assertEquals(1002, kStarted.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, kStarted.intent.getAction());
		Intent kInner = kStarted.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_GET_CONTENT, kInner.getAction());
		assertEquals("image/*", kInner.getType());

		// 갤러리 앱이 내주는 그림
		ByteArrayOutputStream kPicture = new ByteArrayOutputStream();
		// A 3x5 PNG is served for the content URI, standing in for what a gallery app returns.
		Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, kPicture);
		Uri kUri = Uri.parse("content://gallery/picture/7");
		shadowOf(m_kActivity.getContentResolver()).registerInputStream(kUri, new ByteArrayInputStream(kPicture.toByteArray()));
		shadowOf(m_kActivity).receiveResult(kStarted.intent, Activity.RESULT_OK, new Intent().setData(kUri));

		Object[] kPick = null;
		// CALLS holds the call name first and the arguments after it, so OnPick's URI is at index
		// 1 and the bytes are at index 2; the loop keeps the last OnPick.
		for (Object[] kCall : ShadowGAMELib.CALLS)
			if (kCall[0].equals("OnPick"))
				kPick = kCall;
		assertEquals(kUri.toString(), kPick[1]);
		byte[] kPng = (byte[]) kPick[2];
		// The engine gets PNG bytes, checked through the first four signature bytes and the
		// decoded height of 5.
		assertTrue(Arrays.equals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(kPng, 4)));
		assertEquals(5, BitmapFactory.decodeByteArray(kPng, 0, kPng.length).getHeight());

		// A cancelled pick produces exactly one OnPickCancel.
		shadowOf(m_kActivity).receiveResult(kStarted.intent, Activity.RESULT_CANCELED, null);
		assertEquals(1, ShadowGAMELib.Calls("OnPickCancel").size());
	}

	// 동영상 화면을 띄우고, 끝까지 보거나 (bComplete) 뒤로 가기로 끝낸 결과를 게임 화면에 돌려준다
	PlayVideoActivity PlayAndFinish(int nLoop, boolean bComplete)
	{
		GAMEActivity.PlayMovie("http://localhost/intro.mp4", nLoop);
		ShadowActivity.IntentForResult kStarted = shadowOf(m_kActivity).getNextStartedActivityForResult();
		// PlayMovie starts PlayVideoActivity for a result with request code 1001 and passes the
		// URL through to the VideoView.
		assertEquals(1001, kStarted.requestCode);
		PlayVideoActivity kVideo = Robolectric.buildActivity(PlayVideoActivity.class, kStarted.intent).setup().get();
		assertEquals("http://localhost/intro.mp4", shadowOf(kVideo.m_kVideoView).getVideoURIString());

		MediaPlayer kPlayer = new MediaPlayer();
		// The listeners are called by hand because Robolectric plays no media; a non-zero loop
		// value must turn looping on.
		shadowOf(kVideo.m_kVideoView).getOnPreparedListener().onPrepared(kPlayer);
		assertEquals(nLoop != 0, kPlayer.isLooping());
		if (bComplete)
			shadowOf(kVideo.m_kVideoView).getOnCompletionListener().onCompletion(kPlayer);
		else
			kVideo.onBackPressed();

		assertTrue(kVideo.isFinishing());
		Intent kResult = shadowOf(kVideo).getResultIntent();
		assertEquals("http://localhost/intro.mp4", kResult.getStringExtra(PlayVideoActivity.EXTRA_URL));
		// The video screen's result code and intent are handed back to the game activity as the
		// system would do.
		shadowOf(m_kActivity).receiveResult(kStarted.intent, shadowOf(kVideo).getResultCode(), kResult);
		return kVideo;
	}

	@Test
	public void PlayMovieResultReachesTheEngine()
	{
		PlayAndFinish(0, true);
		// Playing to the end gives 1, and a back press gives 0.
		assertEquals(1, ShadowGAMELib.Calls("SetPlayMovieResult").get(0)[0]);

		PlayAndFinish(1, false);
		assertEquals(0, ShadowGAMELib.Calls("SetPlayMovieResult").get(1)[0]);

		PlayVideoActivity kVideo = Robolectric.buildActivity(PlayVideoActivity.class, new Intent().putExtra(PlayVideoActivity.EXTRA_URL, "x")).setup().get();
		// A player error also finishes with RESULT_CANCELED.
		shadowOf(kVideo.m_kVideoView).getOnErrorListener().onError(null, 1, 0);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(kVideo).getResultCode());
	}

	@Test
	public void CrashReachesCBuglyNotifyThenThePreviousHandler() throws InterruptedException
	{
		Thread.UncaughtExceptionHandler kOriginal = Thread.getDefaultUncaughtExceptionHandler();
		final Throwable[] kPrevious = new Throwable[1];
		// A recording handler is installed before InitBugly, so the handler InitBugly installs has
		// a previous handler to pass the crash on to.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) { kPrevious[0] = e; }
		});
		try
		{
			GAMEActivity.InitBugly();
			Thread kThread = new Thread(new Runnable() { public void run() { throw new IllegalStateException("boom"); } });
			kThread.start();
			kThread.join();
		}
		finally
		{
			// The original default handler is restored even if the thread setup fails, so later
			// tests keep normal crash handling.
			Thread.setDefaultUncaughtExceptionHandler(kOriginal);
		}

		assertEquals("boom", kPrevious[0].getMessage());
		ShadowLog.LogItem kLog = ShadowLog.getLogsForTag("CBuglyNotify").get(0);
		assertEquals(Log.ERROR, kLog.type);
		// The crash callback logged at ERROR under the CBuglyNotify tag with the same throwable
		// that then reached the previous handler.
		assertSame(kPrevious[0], kLog.throwable);
	}
}
