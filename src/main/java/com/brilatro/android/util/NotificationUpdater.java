package com.brilatro.android.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

import com.brilatro.android.R;

/**
 * Puts a service in the foreground with its progress notification while it works, and takes it
 * out again. From Android 8 the notification is posted on the "upload" channel.
 */
public class NotificationUpdater
{
	public static final String CHANNEL_ID = "upload";

	public static void turnOnForeground(Service s, int id, NotificationManager nm, Notification n)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, s.getString(R.string.notif_upload_title),
					NotificationManager.IMPORTANCE_LOW));
			n = Notification.Builder.recoverBuilder(s, n).setChannelId(CHANNEL_ID).build();
		}
		s.startForeground(id, n);
	}

	public static void turnOffForeground(Service s, int id, NotificationManager nm)
	{
		s.stopForeground(true);
		nm.cancel(id);
	}
}
