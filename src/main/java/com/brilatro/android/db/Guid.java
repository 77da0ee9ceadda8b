/*
 * Represents a GUID as a lowercase, brace-wrapped, 38-character string, and creates new ones by
 * MD5-hashing the device ID, the current time and a random number. Constructors check input
 * through validateGuid, which tests length, braces and dash positions before parsing each hex
 * section. Text that fails even after braces are added leaves the value at the all-zero empty
 * GUID. equals and hashCode both use the stored lowercase string, so instances built from the same
 * text in different letter case compare equal.
 */
package com.brilatro.android.db;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.brilatro.android.Globals;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Guid {

	/**
	 * Starts as the empty GUID so an instance built from invalid text still holds a well-formed
	 * value.
	 */
	private String _guidValue = _emptyGuidString;
	private static final String _emptyGuidString = "{00000000-0000-0000-0000-000000000000}";

	public static final Guid Empty = new Guid(Guid._emptyGuidString);

	public Guid() {
		_guidValue = Empty.toString();
	}

	public Guid(String guid) {

		if (Guid.validateGuid(guid)) {
			this._guidValue = guid.toLowerCase();
		} else {
			// Might have the braces missing, try adding them
			guid = "{" + guid + "}";
			if (Guid.validateGuid(guid)) {
				this._guidValue = guid.toLowerCase();
			}
		}

	}

	@Override
	public String toString() {
		return _guidValue.toLowerCase();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Guid)) {
			return false;
		}
		return (_guidValue.equals(obj.toString()));
	}

	@Override
	public int hashCode() {
		return _guidValue.hashCode();
	}

	public static Guid newGuid(Context c) {
		return new Guid(Guid.createGuid(c));
	}
	
	public static String NullGuid()
	{
		return _emptyGuidString;
	}

	private static boolean validateGuid(String guidString) {

		// Example: "{12345678-9abc-def0-1234-56789abcdef0}" is 38 characters with dashes at
		// indexes 9, 14, 19 and 24; the section checks run only if this shape matches.
		boolean returnValue = guidString.length() == 38
				&& guidString.startsWith("{") && guidString.charAt(9) == '-'
				&& guidString.charAt(14) == '-' && guidString.charAt(19) == '-'
				&& guidString.charAt(24) == '-' && guidString.endsWith("}");

		if (returnValue) {
			returnValue = Guid.validateGuidSection(guidString.substring(1, 9))
					&& Guid.validateGuidSection(guidString.substring(10, 14))
					&& Guid.validateGuidSection(guidString.substring(15, 19))
					&& Guid.validateGuidSection(guidString.substring(20, 24))
					&& Guid.validateGuidSection(guidString.substring(25, 37));
		}

		return returnValue;
	}

	private static boolean validateGuidSection(String section) {

		boolean returnValue = true;
		try {
			// Parsing in base 16 rejects non-hex characters, and the negative check also rejects a
			// section written with a leading minus sign; twelve hex digits always fit in a long.
			long test = Long.parseLong(section, 16);
			if (test < 0) {
				returnValue = false;
			}
		} catch (NumberFormatException ex) {
			returnValue = false;
		}

		return returnValue;
	}
	
	/**
	 * Generates a unique id using an hash on the devices IdentityID, a random
	 * value, and the current system time, formatted as a guid
	 * 
	 * @return Id
	 */
	private static String createGuid(Context c) {
		String returnValue = null;

		try {
			final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			final TelephonyManager tm =  (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
			final String time = String.valueOf(System.currentTimeMillis());
			final String rand = String.valueOf(Math.random());
			final StringBuffer sbValueBeforeHash = new StringBuffer();

			// The three parts are joined with colons and hashed with MD5, whose 16-byte digest
			// becomes 32 hex characters.
			sbValueBeforeHash.append(tm.getDeviceId());
			sbValueBeforeHash.append(":");
			sbValueBeforeHash.append(time);
			sbValueBeforeHash.append(":");
			sbValueBeforeHash.append(rand);

			byte[] value = sbValueBeforeHash.toString().getBytes();
			messageDigest.update(value);

			final StringBuffer sbValueAfterHash = new StringBuffer();

			final byte[] array = messageDigest.digest();
			int b;
			for (int j = 0; j < array.length; j++) {
				// Masking with 0xFF turns the signed byte into 0 to 255, and values below 0x10 get
				// a leading zero so each byte adds exactly two characters, e.g. 10 becomes "0a".
				b = array[j] & 0xFF;
				if (b < 0x10)
					sbValueAfterHash.append('0');
				sbValueAfterHash.append(Integer.toHexString(b));
			}

			returnValue = hashValueToString(sbValueAfterHash.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.d(Globals.LOG_TAG, "Error creating GUID", e);
		}

		// Null when MD5 is unavailable.
		return returnValue;
	}

	private static String hashValueToString(String hash) {
		
		// Splits the 32 hex characters into groups of 8, 4, 4, 4 and 12 inside braces, the same
		// layout validateGuid accepts.
		String raw = hash.toLowerCase();
		StringBuffer sb = new StringBuffer();
		
		sb.append("{");
		sb.append(raw.substring(0, 8)).append("-");
		sb.append(raw.substring(8, 12)).append("-");
		sb.append(raw.substring(12, 16)).append("-");
		sb.append(raw.substring(16, 20)).append("-");
		sb.append(raw.substring(20, 32));
		sb.append("}");
		
		return sb.toString();
		
	}
}
