// Stand-in for the device's MediaStore provider (authority "media"), which Robolectric does not have:
// insert gives each row a uri and a file at <RELATIVE_PATH>/<DISPLAY_NAME> in a temporary folder, openFile opens it.
package com.dalrovel.mobileClient;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider
{
	public static final File ROOT = CreateRoot();
	private final Map<Uri, File> m_kFiles = new HashMap<Uri, File>();

	static File CreateRoot()
	{
		try
		{
			return Files.createTempDirectory("media").toFile();
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public synchronized Uri insert(Uri kUri, ContentValues kValues)
	{
		File kFile = new File(new File(ROOT, kValues.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)),
				kValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
		kFile.getParentFile().mkdirs();
		Uri kRow = ContentUris.withAppendedId(kUri, m_kFiles.size() + 1);
		m_kFiles.put(kRow, kFile);
		return kRow;
	}

	@Override
	public synchronized ParcelFileDescriptor openFile(Uri kUri, String kMode) throws FileNotFoundException
	{
		File kFile = m_kFiles.get(kUri);
		if (kFile == null)
			throw new FileNotFoundException(kUri.toString());
		return ParcelFileDescriptor.open(kFile, ParcelFileDescriptor.parseMode(kMode) | ParcelFileDescriptor.MODE_CREATE);
	}

	@Override public boolean onCreate() { return true; }
	/**
	 * Query gives null here and delete and update change nothing and report 0, whereas the
	 * device's MediaStore provider returns a cursor and acts on the matching rows.
	 */
	@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
	@Override public String getType(Uri kUri) { return null; }
	@Override public int delete(Uri u, String s, String[] a) { return 0; }
	@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
