package com.brilatro.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds intents for the user's e-mail application.
 */
public class SendEmail
{
	/**
	 * A "mailto:" intent; cc, subject and body may be null.
	 */
	public static Intent getSendIntent(Context c, String to, String cc, String subject, String body)
	{
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		if (cc != null)
		{
			i.putExtra(Intent.EXTRA_CC, new String[] { cc });
		}
		if (subject != null)
		{
			i.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if (body != null)
		{
			i.putExtra(Intent.EXTRA_TEXT, body);
		}
		return i;
	}
}
