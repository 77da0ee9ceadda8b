package com.brilatro.android.util;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.brilatro.android.RecorderBroadcastReceiver;

/**
 * Hands call state changes to the Recorder's event listeners as an intent with action
 * "TelephonyManager" and the state (TelephonyManager.CALL_STATE_*) as int extra "state".
 */
public class RecorderPhoneStateListener extends PhoneStateListener
{
	Context _c;

	public RecorderPhoneStateListener(Context c)
	{
		_c = c;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber)
	{
		Intent i = new Intent("TelephonyManager");
		i.putExtra(TelephonyManager.EXTRA_STATE, state);
		RecorderBroadcastReceiver.sendEvent(i);
	}
}
