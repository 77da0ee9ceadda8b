package com.brilatro.android.util;

import android.os.Environment;

import com.brilatro.android.audioengine.audioFile.utils.Constants;

import java.io.File;

/**
 * The Recorder keeps its recordings, attachments and temporary files in one directory on external
 * storage. It is the same "BrilaTro" directory that the audio engine's StorageAccessor uses, so a
 * task's ".data" and ".trans" files and its ".amr" file lie side by side.
 */
public class DiskUtil
{
	public static File baseDirFile = new File(Constants.ROOT_DIR, Constants.BASE_DIR);

	/**
	 * Creates the base directory (and any missing parent) when storage is mounted.
	 */
	public static boolean checkInit()
	{
		if (sdMounted() && !baseDirFile.exists())
		{
			baseDirFile.mkdirs();
		}
		return baseDirFile.isDirectory();
	}

	public static boolean sdMounted()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Space left for the Recorder in megabytes, e.g. 12.5 for 13,107,200 bytes. 0 when the storage
	 * cannot be read.
	 */
	public static double getFreeSpace()
	{
		File dir = baseDirFile.exists() ? baseDirFile : Constants.ROOT_DIR;
		return dir.getUsableSpace() / (1024.0 * 1024.0);
	}
}
