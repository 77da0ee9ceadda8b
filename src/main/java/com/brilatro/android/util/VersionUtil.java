package com.brilatro.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.brilatro.android.wrapper.SecurePreferencesWrapper;

/**
 * Versions of this app and of the gateway it talks to.
 */
public class VersionUtil
{
	/**
	 * Build number from the last QueryGatewayVersion.aspx answer, null before the first one.
	 */
	public static String gwVersion = null;

	/**
	 * The versionName of the installed package, sent to the gateway as BHClientVersion.
	 */
	public static String getAppVersion(Context c)
	{
		try
		{
			return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	/**
	 * The gateway version known in this process, else the one stored by the last version request,
	 * else "".
	 */
	public static String getGateWayVersion(Context c)
	{
		if (gwVersion != null)
		{
			return gwVersion;
		}
		return new SecurePreferencesWrapper(c).getString("gwVersion", "");
	}
}
