/*
 * Widget provider whose update gives each widget instance a tap action that opens SplashActivity
 * with the one-click-record action.
 */
package com.brilatro.android.receiver;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.brilatro.android.R;
import com.brilatro.android.view.activity.SplashActivity;

import logging.Logger;

public class OneClickRecordProvider extends AppWidgetProvider {

    @SuppressLint("WrongConstant")
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
        final int n = widgetIds.length;
        Logger.info("Update of OneClickRecord widget");

        for (int i = 0; i < n; i++) {
            int widgetId = widgetIds[i];
            // Each widget gets an equal Intent and request code 0, so they all resolve to an
            // equivalent PendingIntent that launches the same thing.
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setAction("com.brilatro.android.oneclickrecord");
            // NEW_TASK is needed to start an activity from a widget context. The other flags reuse
            // an activity already on top and reset the task when needed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // FLAG_IMMUTABLE prevents the receiving side from altering the wrapped intent.
            PendingIntent activityIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_oneclickrecord);
            views.setOnClickPendingIntent(R.id.widget_oneclickrecord, activityIntent);

            manager.updateAppWidget(widgetId, views);
        }
    }
}
