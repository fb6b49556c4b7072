/*
 * A GLSurfaceView that asks for an OpenGL ES 2 context and uses a renderer that forwards surface
 * creation, resizing and every frame to the native engine. The activity's one-time initialization
 * runs inside the first surface creation. The static size fields and ENABLEPAUSE are shared with
 * the activity; while ENABLEPAUSE is false, pause and resume leave the GL thread and its context
 * running.
 */
package com.dalrovel.mobileClient;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GAMEView extends GLSurfaceView
{
	public static int WIDTH = 1280;
	public static int HEIGHT = 720;
	public static int FIXEDWIDTH = 1280;
	public static int FIXEDHEIGHT = 720;
	public static boolean ENABLEPAUSE = true;

	public Renderer RENDERER;

	public GAMEView(Context kContext)
	{
		super(kContext);

		// The context version has to be set before setRenderer, because setRenderer starts the GL
		// thread.
		setEGLContextClientVersion(2);
		RENDERER = new Renderer();
		setRenderer(RENDERER);
	}

	@Override
	public void onPause()
	{
		// Skipping super.onPause keeps the EGL context alive, so GL resources are not lost on
		// pause; onResume follows the same flag so the two calls stay paired.
		if (ENABLEPAUSE)
			super.onPause();
	}

	@Override
	public void onResume()
	{
		if (ENABLEPAUSE)
			super.onResume();
	}

	public static class Renderer implements GLSurfaceView.Renderer
	{
		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config)
		{
			// Initialization runs on the GL thread before the engine learns about the surface, so
			// paths and version are in place first; once m_bInitialize is true, later re-creations
			// skip it.
			if (GAMEActivity.m_bInitialize == false)
				GAMEActivity.thisActivity.OnInitialize();

			GAMELib.OnSurfaceCreated();
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int nWidth, int nHeight)
		{
			GAMELib.OnSurfaceChanged(nWidth, nHeight);
		}

		@Override
		public void onDrawFrame(GL10 gl)
		{
			GAMELib.OnDrawFrame();
		}

		public void OnTextInput(int nType, int nStatus, byte[] kText)
		{
			GAMELib.OnTextInput(nType, nStatus, kText);
		}
	}
}
