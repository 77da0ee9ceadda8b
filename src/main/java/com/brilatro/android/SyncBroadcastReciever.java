/*
 * Handles two kinds of broadcast. On boot it has MainController restore the auto-sync alarm. Any
 * other broadcast, including the alarm's own, starts CommunicationService with the upload-and-sync
 * action. setAlarm and cancelAlarm build equal PendingIntents from one request code and one
 * intent, so cancel finds the alarm that setAlarm set.
 */
package com.brilatro.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brilatro.android.controller.MainController;

public class SyncBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent i) {
        String action = i.getAction();
        if ("android.intent.action.BOOT_COMPLETED".equals(action))
        {
        	// restore the auto sync alarm after a reboot
        	MainController main = new MainController(context);        	
        	main.maintainAlarm();
        }
        else
        {
        	//start the service to upload and sync
        	Intent svcIntent = new Intent(context, CommunicationService.class);
        	svcIntent.setAction("com.brilatro.android.ACTION_UPLOAD_AND_SYNC");
        	context.startService(svcIntent);
        } 
    }
    //Use this when auto sync is turned on.
    public static void setAlarm(Context act, int interval) {
    	// interval is in milliseconds; for example, 3600000 first fires an hour from now and then
    	// roughly hourly, because inexact alarms may be batched. RTC_WAKEUP wakes the device.
    	Intent intent = getSyncIntenet(act);
    	
        // An equal PendingIntent replaces any earlier alarm, so calling setAlarm again reschedules
        // the alarm rather than adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(act, Globals.SYNC_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) act.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+interval, interval, pendingIntent);
    }
    
    /**
     * Shared by setAlarm and cancelAlarm so the component and action match, as matching requires.
     */
    private static Intent getSyncIntenet(Context act) {
    	Intent intent = new Intent(act, SyncBroadcastReciever.class);
    	intent.setAction("com.brilatro.android.ACTION_UPLOAD_AND_SYNC");
    	return intent;
    }

    public static void cancelAlarm(Context act) {
    	Intent intent = getSyncIntenet(act);        
    	
        PendingIntent pendingIntent = PendingIntent.getBroadcast(act,Globals.SYNC_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) act.getSystemService(Context.ALARM_SERVICE);
        // AlarmManager finds the alarm by an equal PendingIntent, so only an alarm made with the
        // same request code, component and action is cancelled.
        alarmManager.cancel(pendingIntent);
    }
}
