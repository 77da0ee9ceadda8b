package com.brilatro.android.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;

/**
 * Date patterns that follow the user's system settings. An empty pattern means the setting could
 * not be read, and callers then use their own pattern from resources.
 */
public class DateTimeUtil
{
	/**
	 * The medium date pattern, e.g. "d MMM y".
	 */
	public static String getMediumDateFormatFromUserSetting(Context c)
	{
		return toPattern(DateFormat.getMediumDateFormat(c));
	}

	/**
	 * The medium date pattern followed by the time pattern, e.g. "d MMM y HH:mm".
	 */
	public static String getMediumDateAndTimeFormatFromUserSetting(Context c)
	{
		String date = getMediumDateFormatFromUserSetting(c);
		String time = toPattern(DateFormat.getTimeFormat(c));
		if (date.length() == 0 || time.length() == 0)
		{
			return "";
		}
		return date + " " + time;
	}

	private static String toPattern(java.text.DateFormat f)
	{
		return (f instanceof SimpleDateFormat) ? ((SimpleDateFormat) f).toPattern() : "";
	}
}
