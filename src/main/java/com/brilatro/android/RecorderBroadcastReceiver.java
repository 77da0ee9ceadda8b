/*
 * Passes system broadcasts for battery, storage, screen, locale and media mount changes to a
 * static list of async listeners. It also keeps one shared receiver and a call-state phone
 * listener registered exactly while that list is non-empty. addListener and removeListener change
 * the list and then call checkRegister, which registers both when at least one listener exists and
 * removes both once the list is empty. A locale broadcast also sets "isLocaleChanged" in secure
 * preferences when the stored language setting is "auto".
 */
package com.brilatro.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.brilatro.android.util.OnAsyncListener;
import com.brilatro.android.util.RecorderPhoneStateListener;
import com.brilatro.android.wrapper.SecurePreferencesWrapper;

import java.util.ArrayList;

public class RecorderBroadcastReceiver extends BroadcastReceiver
{
    /**
     * Created lazily by getReceiver, so register and unregister always act on the same object the
     * system holds.
     */
    private static RecorderBroadcastReceiver _singleton = null;
    /**
     * Every entry is called, in insertion order, for each received broadcast and for each
     * sendEvent call; addListener skips entries already present by equals.
     */
    public static ArrayList<OnAsyncListener<Intent>> _eventListeners = new ArrayList<OnAsyncListener<Intent>>();
    public static final String ACTION_QUICKBOOT_POWEROFF = "android.intent.action.QUICKBOOT_POWEROFF";

    /**
     * Non-null only while call-state listening is active, so it also marks that registration has
     * already been done.
     */
    private static RecorderPhoneStateListener _recordPhoneStateListener;

    public static RecorderBroadcastReceiver getReceiver()
    {
        if (_singleton == null)
        {
            _singleton = new RecorderBroadcastReceiver();
        }
        return _singleton;
    }

    private static String[] _events = { Intent.ACTION_BATTERY_CHANGED,
        Intent.ACTION_BATTERY_LOW, Intent.ACTION_DEVICE_STORAGE_LOW,
        Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON, Intent.ACTION_LOCALE_CHANGED };
    /**
     * Media broadcasts carry a file: URI and need a filter with that data scheme, while
     * scheme-less broadcasts such as battery changes would not match such a filter, so two filters
     * are used.
     */
    private static String[] _eventsMedia = { Intent.ACTION_MEDIA_EJECT,
        Intent.ACTION_MEDIA_UNMOUNTED, Intent.ACTION_MEDIA_MOUNTED, };

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Listeners see every intent before the locale check runs.
        for (OnAsyncListener<Intent> listener : _eventListeners)
        {
            listener.onAsync(intent);
        }
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_LOCALE_CHANGED)){
        	SecurePreferencesWrapper _securePreferences = new SecurePreferencesWrapper(context);
			// Falls back to "auto" when nothing is stored; an explicit language choice does not
			// raise the flag that SettingsActivity.onResume reacts to.
			String lang = (_securePreferences.getString(context.getString(R.string.locale_lang), "auto"));
			if (lang.equalsIgnoreCase("auto")){
				_securePreferences.putBoolean("isLocaleChanged", true);
			}
        }
    }
    
    /**
     * Delivers an intent to the same listeners without a system broadcast; no locale handling
     * happens here.
     */
    public static void sendEvent(Intent intent){
    	for (OnAsyncListener<Intent> listener : _eventListeners){
    		listener.onAsync(intent);
    	}
    }

    /**
     * Registers one receiver under two filters; a single unregisterReceiver call removes both
     * registrations.
     */
    public void register(Context c)
    {
        IntentFilter iFilter = makeIntentFilter(_eventsMedia);
        iFilter.addDataScheme("file");
        c.registerReceiver(this, iFilter);

        IntentFilter iFilter1 = makeIntentFilter(_events);
        c.registerReceiver(this, iFilter1);
    }

    private IntentFilter makeIntentFilter(String[] actions)
    {
        IntentFilter iFilter = new IntentFilter();
        // Intent matching only requires an intent's categories to appear in the filter, so listing
        // the default category does not exclude broadcasts that carry no category.
        iFilter.addCategory(Intent.CATEGORY_DEFAULT);
        for (int i = 0; i < actions.length; i++)
            iFilter.addAction(actions[i]);
        return iFilter;
    }

    public void unregister(Context c)
    {
        // unregisterReceiver throws when the receiver is not registered, so errors are swallowed
        // to allow calls in either state.
        try {c.unregisterReceiver(this);} catch (Exception e){}
    }

    public static void addListener(Context c, OnAsyncListener<Intent> listener)
    {
        if (!_eventListeners.contains(listener))
        {
            _eventListeners.add(listener);
        }
        // Runs even for a duplicate listener; once registered, the null check in
        // registerRecordingReceivers makes the call do nothing.
        checkRegister(c);
    }

    public static void removeListener(Context c, OnAsyncListener<Intent> listener)
    {
        // Removing an absent listener changes nothing, but checkRegister still runs and
        // unregisters everything if the list is empty.
        _eventListeners.remove(listener);
        checkRegister(c);
    }
    
    private static void checkRegister(Context c)
    {
        if (_eventListeners.size() > 0)
        {
            registerRecordingReceivers(c);
        }
        else
        {
            unregisterRecordingReceivers(c);
        }    	
    }

    /**
     * Returns true when registration already exists or succeeds, and false only when a step threw.
     */
    public static boolean registerRecordingReceivers(Context _c)
    {
        boolean retVal = true;
        if (_recordPhoneStateListener == null)
        {
            try
            {                
                // Unregistering first keeps the same filters from being registered twice if the
                // receiver was left registered.
                getReceiver().unregister(_c);
                getReceiver().register(_c);

                TelephonyManager tm = (TelephonyManager) _c.getSystemService(Context.TELEPHONY_SERVICE);
                RecorderPhoneStateListener listener = new RecorderPhoneStateListener(_c);
                tm.listen(listener,
                   PhoneStateListener.LISTEN_CALL_STATE);
                // Assigned only after listen succeeds, so a failure leaves it null and the next
                // call tries again.
                _recordPhoneStateListener = listener;
            }
            catch (Exception e)
            {
                retVal = false;
            }
        }
        return retVal;
    }

    /**
     * Always returns true; the broadcast receiver is removed even when no phone listener is
     * stored.
     */
    public static boolean unregisterRecordingReceivers(Context _c)
    {
        boolean retVal = true;

        getReceiver().unregister(_c);

        if (_recordPhoneStateListener != null)
        {
            TelephonyManager tm = (TelephonyManager) _c.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(_recordPhoneStateListener,
               PhoneStateListener.LISTEN_NONE);
            _recordPhoneStateListener = null;
        }
        return retVal;
    }
}
