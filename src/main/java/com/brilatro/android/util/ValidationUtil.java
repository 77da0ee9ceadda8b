package com.brilatro.android.util;

import android.content.Context;
import android.util.Patterns;

import com.brilatro.android.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Checks the connection settings. Each failed check adds one readable message to the caller's
 * list, naming the setting, e.g. "Port: enter a number from 1 to 65535".
 */
public class ValidationUtil
{
	public static final int TYPE_REQUIRED = 0;
	public static final int TYPE_DOMAIN = 1;
	public static final int TYPE_EMAIL = 2;
	public static final int TYPE_NUMBER = 3;

	/**
	 * A host name such as "gateway.example.org" or "localhost", or an IPv4 address.
	 */
	private static final Pattern DOMAIN = Pattern.compile(
			"^[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?)*$");

	Context _c;

	public ValidationUtil(Context c)
	{
		_c = c;
	}

	public static boolean blank(String s)
	{
		return s == null || s.trim().length() == 0;
	}

	/**
	 * @param type one of the TYPE_ constants; every type also requires a value
	 * @param errorRes message for a value of the wrong form, formatted with the title; unused for
	 *            TYPE_REQUIRED
	 * @return true when the value passed
	 */
	public boolean validateStr(ArrayList<String> errors, String value, int titleRes, int type, int errorRes)
	{
		String title = _c.getString(titleRes);
		if (blank(value))
		{
			errors.add(_c.getString(R.string.error_required, title));
			return false;
		}
		boolean valid = true;
		String v = value.trim();
		switch (type)
		{
			case TYPE_DOMAIN:
				valid = DOMAIN.matcher(v).matches();
				break;
			case TYPE_EMAIL:
				valid = Patterns.EMAIL_ADDRESS.matcher(v).matches();
				break;
			case TYPE_NUMBER:
				try
				{
					int port = Integer.parseInt(v);
					valid = port > 0 && port <= 65535;
				}
				catch (NumberFormatException e)
				{
					valid = false;
				}
				break;
		}
		if (!valid)
		{
			errors.add(_c.getString(errorRes, title));
		}
		return valid;
	}
}
