package com.brilatro.android.wrapper;

import android.content.Context;

import com.brilatro.android.Globals;
import com.brilatro.android.data.utils.SecurePreferences;

/**
 * The Recorder's settings store: SecurePreferences over the "BrilaTroPreferences" file, the same
 * file its settings screen edits.
 */
public class SecurePreferencesWrapper extends SecurePreferences
{
	public SecurePreferencesWrapper(Context c)
	{
		super(c.getSharedPreferences(Globals.PREFS_NAME, Context.MODE_PRIVATE), c);
	}
}
