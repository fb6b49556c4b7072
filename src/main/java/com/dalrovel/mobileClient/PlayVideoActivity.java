/*
 * Plays the video at the url extra full screen in a VideoView and finishes with a result:
 * RESULT_OK when playback completes, and RESULT_CANCELED on a player error or a back press.
 * Looping is turned on once the player is prepared, when the loop extra is non-zero. The result
 * intent carries the url back to the caller.
 */
package com.dalrovel.mobileClient;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

// GAMEActivity.PlayMovie 의 동영상 재생 화면
public class PlayVideoActivity extends Activity
{
	public static final String EXTRA_URL = "url";
	public static final String EXTRA_LOOP = "loop";

	VideoView m_kVideoView;
	String m_kUrl;

	@Override
	protected void onCreate(Bundle kSavedInstanceState)
	{
		super.onCreate(kSavedInstanceState);

		m_kUrl = getIntent().getStringExtra(EXTRA_URL);
		// A missing loop extra reads as 0, so playback plays once.
		final boolean bLoop = getIntent().getIntExtra(EXTRA_LOOP, 0) != 0;

		m_kVideoView = new VideoView(this);
		setContentView(m_kVideoView);
		m_kVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer kPlayer) {
				// The looping flag is set here because the MediaPlayer is only handed over once
				// preparation is done.
				kPlayer.setLooping(bLoop);
			}
		});
		m_kVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer kPlayer) {
				FinishWithResult(RESULT_OK);
			}
		});
		m_kVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer kPlayer, int nWhat, int nExtra) {
				FinishWithResult(RESULT_CANCELED);
				// Returning true marks the error as handled, so VideoView does not also call the
				// completion listener and finish a second time with RESULT_OK.
				return true;
			}
		});
		m_kVideoView.setVideoURI(Uri.parse(m_kUrl));
		m_kVideoView.start();
	}

	@Override
	public void onBackPressed()
	{
		FinishWithResult(RESULT_CANCELED);
	}

	void FinishWithResult(int nResult)
	{
		// The url is echoed in the result so the receiving activity can match the result to the
		// video it asked for.
		Intent kData = new Intent();
		kData.putExtra(EXTRA_URL, m_kUrl);
		setResult(nResult, kData);
		finish();
	}
}
