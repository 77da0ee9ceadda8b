package com.brilatro.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for attachments and task directories.
 */
public class FileUtil
{
	/**
	 * Copies src to dst, replacing dst.
	 */
	public static void copy(File src, File dst) throws IOException
	{
		InputStream in = new FileInputStream(src);
		try
		{
			OutputStream out = new FileOutputStream(dst);
			try
			{
				byte[] buf = new byte[8192];
				int read;
				while ((read = in.read(buf)) > -1)
				{
					out.write(buf, 0, read);
				}
			}
			finally
			{
				out.close();
			}
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * Deletes a file, or a directory with everything in it.
	 * @return true when nothing is left at that path
	 */
	public static boolean deleteWithChildren(File f)
	{
		if (f == null || !f.exists())
		{
			return true;
		}
		File[] children = f.listFiles();
		if (children != null)
		{
			for (File c : children)
			{
				deleteWithChildren(c);
			}
		}
		return f.delete();
	}

	/**
	 * Writes a short size into buf, replacing its content: 900 gives "900 B", 1536 gives "1.5 KB",
	 * 3,460,300 gives "3.3 MB".
	 * @return buf
	 */
	public static StringBuffer getShortFileSize(long size, StringBuffer buf)
	{
		buf.delete(0, buf.length());
		if (size < 1024)
		{
			buf.append(size).append(" B");
		}
		else if (size < 1024 * 1024)
		{
			appendOneDecimal(buf, size / 1024.0).append(" KB");
		}
		else if (size < 1024L * 1024 * 1024)
		{
			appendOneDecimal(buf, size / (1024.0 * 1024)).append(" MB");
		}
		else
		{
			appendOneDecimal(buf, size / (1024.0 * 1024 * 1024)).append(" GB");
		}
		return buf;
	}

	private static StringBuffer appendOneDecimal(StringBuffer buf, double value)
	{
		long tenths = Math.round(value * 10);
		return buf.append(tenths / 10).append('.').append(tenths % 10);
	}
}
