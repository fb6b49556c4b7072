/*
 * Robolectric tests for the game activity's edit box as the native engine drives it: FromEngine
 * calls StartTextInput or EndTextInput from another thread, drains the handler thread's looper and
 * then the main looper, and the tests check the box and the calls ShadowGAMELib recorded. CALLS is
 * shared static state, so SetUp clears it after launch and each test's counts cover only its own
 * calls.
 */
package com.dalrovel.mobileClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextInputTest
{
	GAMEActivity m_kActivity;

	@Before
	public void SetUp()
	{
		m_kActivity = GameLauncher.Launch(null);
		ShadowGAMELib.CALLS.clear();
	}

	// 엔진이 부르듯 다른 스레드에서 부르고, 핸들러 스레드와 UI 스레드를 돌린다
	void FromEngine(Runnable kCall) throws InterruptedException
	{
		Thread kThread = new Thread(kCall);
		kThread.start();
		kThread.join();
		// Joining first means everything the call posts is already queued; the handler looper is
		// drained before the main looper so anything it forwards to the main thread runs in this
		// same pass.
		shadowOf(GAMELib.m_kHandlerThread.getLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void Open(final int nType) throws InterruptedException
	{
		FromEngine(new Runnable() { public void run() { GAMEActivity.StartTextInput(nType, ""); } });
	}

	String Typed(String kText)
	{
		// Reading the text back after setText shows what the input filters or watcher left of it.
		m_kActivity.editText.setText(kText);
		return m_kActivity.editText.getText().toString();
	}

	@Test
	public void StartAndEndTextInputShowAndHideTheEditBox() throws InterruptedException
	{
		FromEngine(new Runnable() { public void run() { GAMEActivity.StartTextInput(1, "secret"); } });

		assertEquals(View.VISIBLE, m_kActivity.editText.getVisibility());
		assertTrue(m_kActivity.editText.isActivated());
		assertEquals("secret", m_kActivity.editText.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, m_kActivity.editText.getInputType());

		FromEngine(new Runnable() { public void run() { GAMEActivity.EndTextInput(); } });

		assertEquals(View.GONE, m_kActivity.editText.getVisibility());
		assertFalse(m_kActivity.editText.isActivated());
	}

	@Test
	public void TextWatcherLimitsWhatIsTyped() throws InterruptedException
	{
		Open(3);
		// Type 3 is numeric with at most 10 digits: 12 digits keep the first 10, and the letter in
		// "12a" is dropped.
		assertEquals("1234567890", Typed("123456789012"));
		assertEquals("12", Typed("12a"));
		assertEquals(InputType.TYPE_CLASS_NUMBER, m_kActivity.editText.getInputType());

		Open(6);
		// Type 6 results fit a limit of 16 with ASCII counting one and Hangul two: 19 letters keep
		// 16, 8 syllables make 16 and stay, and 1 + 8×2 = 17 loses the last syllable.
		assertEquals("abcdefghijklmnop", Typed("abcdefghijklmnopqrs"));
		assertEquals("가나다라마바사아", Typed("가나다라마바사아"));
		assertEquals("a가나다라마바사", Typed("a가나다라마바사아"));

		Open(0);
		// Under type 0 a leading newline empties the whole text rather than just being stripped.
		assertEquals("", Typed("\nabc"));
	}

	@Test
	public void ImeActionSendsTheTextToTheEngineOnTheGlThread() throws InterruptedException
	{
		Open(0);
		m_kActivity.editText.setText("héllo");
		m_kActivity.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);

		List<Object[]> kCalls = ShadowGAMELib.Await("OnTextInput");
		assertEquals(1, kCalls.size());
		assertEquals(0, kCalls.get(0)[0]);
		assertEquals(1, kCalls.get(0)[1]);
		// Calls decodes byte arrays as UTF-8, so this match shows the text reached the engine as
		// UTF-8 bytes.
		assertEquals("héllo", kCalls.get(0)[2]);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, m_kActivity.editText.getVisibility());

		ShadowGAMELib.CALLS.clear();
		Open(0);
		m_kActivity.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Open passes an empty string, so an untouched box sends null rather than an empty byte
		// array.
		assertNull(ShadowGAMELib.Await("OnTextInput").get(0)[2]);
	}

	@Test
	public void BackAndVolumeMuteKeys() throws InterruptedException
	{
		Open(0);
		// Back handled before the IME closes the box and is consumed, so the engine gets no
		// OnBackPress.
		assertTrue(m_kActivity.editText.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		shadowOf(GAMELib.m_kHandlerThread.getLooper()).idle();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, m_kActivity.editText.getVisibility());
		assertTrue(ShadowGAMELib.Calls("OnBackPress").isEmpty());

		assertTrue(m_kActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, ShadowGAMELib.Calls("OnBackPress").size());

		m_kActivity.onKeyDown(KeyEvent.KEYCODE_VOLUME_MUTE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_MUTE));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowGAMELib.Calls("OnVolumeMute").size());
		AlertDialog kDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("VOLUME_MUTE", shadowOf(kDialog).getTitle().toString());
		assertEquals("Really?", shadowOf(kDialog).getMessage().toString());
	}
}
