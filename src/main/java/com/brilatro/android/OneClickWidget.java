/*
 * Home-screen widget whose tap launches the recorder activity with the one-click action. On an
 * update or enabled broadcast, onReceive builds the views through buildUpdate and applies them to
 * every instance of this provider. Other broadcasts are dropped, because the base class's
 * onReceive is never called.
 */
package com.brilatro.android;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

public class OneClickWidget extends AppWidgetProvider {
    
    @Override
    public void onReceive(Context context, Intent intent){
             String action = intent.getAction();
            Log.e(Globals.LOG_TAG, "Widget action:" + action);
            // Only these two actions rebuild the widget; deletion and other broadcasts fall
            // through without work.
            if ( AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action) || AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action) ) {
                Log.e(Globals.LOG_TAG, "start");
                RemoteViews rview = buildUpdate(context);
                if(rview != null){
                    
                    try
                    {
                        // Updating by component instead of by widget id refreshes every placed
                        // instance with the same views.
                        ComponentName thisWidget = new ComponentName(context, OneClickWidget.class);
                        
                        if(thisWidget != null){
                            
                            AppWidgetManager manager = AppWidgetManager.getInstance(context);
                            if (manager != null && rview != null){
                                manager.updateAppWidget(thisWidget, rview);
                                Log.e(Globals.LOG_TAG, "Widget applied:" );
                                
                            }
                        }
                    }
                    catch (Exception e){
                        Log.e(Globals.LOG_TAG, "Widget Failed to Start", e);
                        }
                    
                }
            }
         }


    
    /**
     * Builds the widget's RemoteViews, wiring its clicks to a one-click recording.
     */
    public RemoteViews buildUpdate(Context context) {
        Intent activityIntent;
        
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        
        try{            
                    views.setImageViewResource(R.id.wid_rec, R.drawable.rec_button);                
                    activityIntent = new Intent(context, BrilaTroRecorderActivity.class);   
                    activityIntent.setData(Uri.parse("http://www.dictation.example/oneclick"));
                    activityIntent.setAction( Globals.ACTION_ONECLICK);
                    // NEW_TASK is needed because the launch comes from outside an activity;
                    // SINGLE_TOP routes it to a recorder already on top instead of stacking
                    // another.
                    activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                                                
                // Without FLAG_UPDATE_CURRENT, an existing matching PendingIntent is reused unchanged.
                PendingIntent pendingActivityIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE);
                // The same intent is bound to the container and the record button, so a tap
                // anywhere on the widget starts one-click recording.
                views.setOnClickPendingIntent(R.id.wid_ctnr, pendingActivityIntent);               
                views.setOnClickPendingIntent(R.id.wid_rec, pendingActivityIntent);                
        } catch (Exception e) {
              // A failure while wiring the intent is logged and the views are still returned, so
              // the widget may be drawn without a working click.
              Log.e(Globals.LOG_TAG, "Widget build error:" + e.getMessage(), e);
        }        
        Log.e(Globals.LOG_TAG, "Widget built:" );
        return views;

    }
}
