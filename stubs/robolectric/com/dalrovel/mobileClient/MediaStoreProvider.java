// Stand-in for the device's MediaStore provider (authority "media"), which Robolectric does not have:
// insert gives each row a uri and a file in a temporary folder, openFile opens that file.
package com.dalrovel.mobileClient;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public class MediaStoreProvider extends ContentProvider
{
	public static final File ROOT = CreateRoot();
	private long m_nNextId = 1;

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

	public static File FileOf(Uri kUri)
	{
		return new File(ROOT, kUri.getPath());
	}

	@Override
	public synchronized Uri insert(Uri kUri, ContentValues kValues)
	{
		Uri kRow = ContentUris.withAppendedId(kUri, m_nNextId++);
		FileOf(kRow).getParentFile().mkdirs();
		return kRow;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri kUri, String kMode) throws FileNotFoundException
	{
		return ParcelFileDescriptor.open(FileOf(kUri), ParcelFileDescriptor.parseMode(kMode) | ParcelFileDescriptor.MODE_CREATE);
	}

	@Override public boolean onCreate() { return true; }
	@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
	@Override public String getType(Uri kUri) { return null; }
	@Override public int delete(Uri u, String s, String[] a) { return 0; }
	@Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
}
