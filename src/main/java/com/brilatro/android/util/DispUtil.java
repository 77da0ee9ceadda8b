package com.brilatro.android.util;

import android.content.Context;

/**
 * Display helpers.
 */
public class DispUtil
{
	/**
	 * Logical density of the display, e.g. 2.0 on a 320 dpi screen: 10 dp are 20 px there.
	 */
	public static float getDensity(Context c)
	{
		return c.getResources().getDisplayMetrics().density;
	}
}
