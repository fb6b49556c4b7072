// Stand-in for androidx.localbroadcastmanager's LocalBroadcastManager (androidx is not served by Maven Central):
// delivers an intent, as it is, to the receivers whose filter matches, on the main thread.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager
{
	private static LocalBroadcastManager m_kInstance;

	private final Context m_kContext;
	private final List<BroadcastReceiver> m_kReceivers = new ArrayList<BroadcastReceiver>();
	private final List<IntentFilter> m_kFilters = new ArrayList<IntentFilter>();

	private LocalBroadcastManager(Context kContext)
	{
		m_kContext = kContext;
	}

	public static synchronized LocalBroadcastManager getInstance(Context kContext)
	{
		// A new instance with no receivers is made whenever the application context differs from
		// the held one, whereas the androidx class keeps its first instance for the life of the
		// process.
		if (m_kInstance == null || m_kInstance.m_kContext != kContext.getApplicationContext())
			m_kInstance = new LocalBroadcastManager(kContext.getApplicationContext());
		return m_kInstance;
	}

	public synchronized void registerReceiver(BroadcastReceiver kReceiver, IntentFilter kFilter)
	{
		m_kReceivers.add(kReceiver);
		m_kFilters.add(kFilter);
	}

	public synchronized boolean sendBroadcast(final Intent kIntent)
	{
		Handler kMainHandler = new Handler(Looper.getMainLooper());
		boolean bSent = false;
		for (int i = 0; i < m_kReceivers.size(); ++i)
		{
			if (m_kFilters.get(i).match(kIntent.getAction(), kIntent.resolveTypeIfNeeded(m_kContext.getContentResolver()),
					kIntent.getScheme(), kIntent.getData(), kIntent.getCategories(), "LocalBroadcastManager") < 0)
				continue;

			final BroadcastReceiver kReceiver = m_kReceivers.get(i);
			kMainHandler.post(new Runnable() {
				@Override
				public void run() {
					kReceiver.onReceive(m_kContext, kIntent);
				}
			});
			bSent = true;
		}
		return bSent;
	}
}
