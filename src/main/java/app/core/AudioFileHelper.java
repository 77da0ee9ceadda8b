/*
 * Shared helpers for preparing recorded audio for upload. They pick a file name and extension by
 * encoding, and open a recording either as a raw file or, for Opus, through an OpusInputStream
 * built from an OpusConfig path. They then measure, hash or slice what that stream yields. isOpus
 * decides the branch in openStream and streamLength, while computeDigest takes its own flag for
 * the same choice. The rest formats braced UUIDs, dates and the app version name.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.transaction.OpusConfig;
import app.transaction.OpusInputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class AudioFileHelper {

	String multipartType;
	protected Context context;
	/**
	 * Read once when the class loads, so later changes to the default locale are not reflected
	 * here.
	 */
	protected final static String locale = Locale.getDefault().toString();

	public AudioFileHelper(Context context){
		this.multipartType = "multipart/form-data";
		this.context = context;
	}

	public static UUID parseUuid(String fileName) {
		// Every curly brace is stripped before parsing, so "{x}" and "x" give the same UUID; a
		// malformed remainder makes UUID.fromString throw IllegalArgumentException.
		fileName = fileName.replaceAll("\\{", "");
		fileName = fileName.replaceAll("\\}", "");
		return UUID.fromString(fileName);
	}

	// divides y by x, rounding up
	protected long ceilDiv(long x, long y) {
		// Adds one only when a remainder is left: y=10, x=4 gives 2+1=3, while y=8, x=4 gives 2;
		// an x of zero throws ArithmeticException.
		return y / x + (y % x == 0 ? 0 : 1);
	}

	protected String getAppVersion() {
		String version;
		try {
			PackageManager manager = context.getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			// Used when the package manager cannot find this app's own package.
			version = "Unknown";
		}
		return version;
	}

	protected File buildFile(final String fileNamePrefix, final String encoding) {
		// Example: prefix "rec1" with "opus" gives rec1.data; any other encoding gives rec1.amr.
		String fileName = fileNamePrefix + (encoding.equalsIgnoreCase("Opus") ? ".data" : ".amr");
		return new File(fileName);
	}

	public InputStream openStream(File file, String encoding) throws IOException {
		if(isOpus(encoding)){
			OpusConfig config;
			config = new OpusConfig();
			config.setPath(file.getAbsolutePath());
			return new OpusInputStream(config);
		}
		else {
			return new FileInputStream(file);
		}
	}

	/**
	 * The length of what openStream reads, which the chunks are counted on: an Opus recording goes as
	 * its WAV header and its audio as the edits lay it out, not as its ".data" file.
	 */
	protected long streamLength(File file, String encoding) throws IOException {
		if (!isOpus(encoding)) {
			return file.length();
		}
		try (InputStream stream = openStream(file, encoding)) {
			return ((OpusInputStream) stream).length();
		}
	}

	protected String fileExtension(String encoding) {
		// Matches "Opus" case-sensitively; every other value, including "opus", maps to amr.
		return encoding.equals("Opus") ? "wav" : "amr";
	}

	protected String wrapBraces(String value) {
		return String.format("{%s}", value);
	}

	protected String wrapUuid(UUID uuid) {
		return String.format("{%s}", uuid);
	}

	protected String formatDate(Date date, boolean hasServices) {
		// A null date yields an empty string.
		String formatted = "";
		if (date != null) {
			// Seconds are always written as a literal 00; the hasServices pattern below omits the
			// Z zone offset.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:'00'Z");
			if (hasServices) {
				simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:'00'");
			}
			formatted = simpleDateFormat.format(date);
		}
		return formatted;
	}

	protected String md5(MessageDigest digest, File file) throws IOException {
		return computeDigest(digest, file, false);
	}

	protected String computeDigest(MessageDigest digest, File file, boolean hasServices) throws IOException {
		InputStream fis = null;
		try {
			if(hasServices) {
				OpusConfig config;
				config = new OpusConfig();
				config.setPath(file.getAbsolutePath());
				// With hasServices the digest covers what the Opus stream yields rather than the
				// raw file bytes.
				fis = new OpusInputStream(config);
			}
			else {
				fis = new FileInputStream(file);
			}
			byte[] buffer = new byte[1024];
			int n;
			do {
				n = fis.read(buffer);
				// Zero-length reads are skipped; only -1 ends the loop, and the stream is closed
				// in finally even when a read throws.
				if (n > 0) {
					digest.update(buffer, 0, n);
				}
			} while (n != -1);
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
		// digest() also resets the MessageDigest, so the same instance can be passed in again.
		byte[] md5 = digest.digest();
		String output = "";
		for (int i = 0; i < md5.length; i++) {
			// Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded pair: byte
			// 0x0A gives 266, "10a", then "0a".
			output += Integer.toString((md5[i] & 0xff) + 0x100, 16).substring(1);
		}
		return output.toUpperCase();
	}

	public boolean isOpus(String encoding){
		return encoding.equalsIgnoreCase("Opus");
	}

	protected byte[] readRange(InputStream inputStream, long startBits, long endBits) throws IOException {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		int totalBytesRead = 0;
		byte[] buf = new byte[1000];
		int totalBytes = 1000;
		while (true) {
			int rc = inputStream.read(buf, 0, totalBytes);
			// Reads from the stream's current position until endBits bytes are collected or the
			// stream ends.
			if (rc > -1 && totalBytesRead < endBits) {
				totalBytesRead += rc;
				if ((totalBytesRead) < ((int) endBits - 1000)) {
					totalBytes = 1000;
				} else {
					// Shrinks the last request to the remainder: endBits 2500 reads 1000, 1000,
					// then 500; the next request is for 0 bytes and the loop ends because 2500 is
					// not below 2500.
					totalBytes = (int) endBits - totalBytesRead;
				}
				byteArrayOutputStream.write(buf, 0, rc);
			} else {
				break;
			}
		}

		byteArrayOutputStream.flush();
		byte[] phrase = byteArrayOutputStream.toByteArray();
		return phrase;
	}
}
