/*
 * Runs uploads and syncs on request and cancels everything when connectivity changes. Each start
 * intent's action picks the work: upload, sync or both go to MainController when a network is
 * connected, storage is mounted and that kind of work is not already running. A connectivity or
 * Wi-Fi state broadcast instead cancels and clears every tracked request. Static fields hold the
 * running requests and the uploading and syncing flags, and the service stops itself once neither
 * flag is set. updateNotification keeps the service in the foreground only while uploading.
 */
package com.brilatro.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.brilatro.android.comms.AbstractRequestProcessor;
import com.brilatro.android.controller.MainController;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.model.Uploadable;
import com.brilatro.android.util.DiskUtil;
import com.brilatro.android.util.NotificationUpdater;

import java.util.ArrayList;

public class CommunicationService extends Service {
    /**
     * Created in onCreate; onStart calls into it for every intent.
     */
    static MainController _mainController = null;
    public static boolean _isUploading = false;
    public static boolean _isSyncing   = false;
    /**
     * Processors join through addRequest and leave through removeRequest; getCurrentRequests hands
     * out this live list itself.
     */
    private static ArrayList<AbstractRequestProcessor> _currentRequests = new ArrayList<AbstractRequestProcessor>();
    private static StringBuffer useStringBuffer = new StringBuffer();
    
    
    public static boolean isCommunicating()
    {
        return _isUploading || _isSyncing;
    }
    
    public static void addRequest(AbstractRequestProcessor r)
    {
        CommunicationService._currentRequests.add(r);
    }
    
    public static void removeRequest(AbstractRequestProcessor r)
    {
        CommunicationService._currentRequests.remove(r);
    }
    
    public static ArrayList<AbstractRequestProcessor> getCurrentRequests()
    {
        return CommunicationService._currentRequests;
    }
    
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        _mainController = new MainController(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {

        // A null intent, which the system can deliver when restarting a service, carries no action
        // to run, so the service just stops.
        if (intent == null) {
            stopSelf();
        }

        else {
            String action = intent.getAction();

            if ((ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) || (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action))) {
                // need to kill all requests & stop anything in progress here
                
                for(AbstractRequestProcessor req : _currentRequests)
                {
                    req.cancelRequest();                   
                }
                // Clearing the list and both flags makes the sync indicator and the notification
                // below show nothing in progress.
                _currentRequests.clear();
                _mainController.showError(5);
                _isSyncing = false;
                _isUploading = false;
                _mainController.showSynchronising(isCommunicating());
                updateNotification(this, null, null, null);
            }

            else {
                boolean showErrors = intent.getBooleanExtra(Globals.INTENT_PARAM_SHOWERRORS, false);

                if (isNetworkAvailable(this)) {
                    // The running-flag check keeps a repeated upload start from triggering another
                    // pass while one is active.
                    if (((Globals.ACTION_UPLOAD.equals(action) || Globals.ACTION_UPLOAD_AND_SYNC.equals(action))) && !_isUploading) {
                        boolean up = _mainController.checkForUploads(showErrors);
                        // checkForUploads reports whether uploads were queued; without mounted
                        // storage these are failed at once, with error 8 shown only if the intent
                        // asked for errors.
                        if (up && !DiskUtil.sdMounted()) {
                            // just fail the uploads that just got added
                            _mainController.markAllUploadsFailed();
                            if (showErrors) {
                                _mainController.showError(8);
                            }
                        }
                    }

                    if (((Globals.ACTION_SYNC.equals(action) || Globals.ACTION_UPLOAD_AND_SYNC.equals(action))) && !_isSyncing) {
                        if (DiskUtil.sdMounted()) {
                            _mainController.doSync(showErrors);
                        } else if (showErrors) {
                            _mainController.showError(8);
                        }
                    }
                } else {
                    // With no connection every pending upload is failed and the foreground
                    // notification removed.
                    _mainController.markAllUploadsFailed();
                    if (showErrors)
                        _mainController.showError(5);
                    updateNotification(this, null, null, null);
                }

                // A start that began no upload or sync leaves both flags false, so the service
                // ends here.
                if (!isCommunicating())
                    stopSelf();
            }
        }

    }

    /**
     * True as soon as any network reports CONNECTED; a missing service or a null list gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                      
                        return true;
                    }
                }
            }
        }
     
        return false;
     
    }
    
    /**
     * The task, item and queue are used only while uploading, so callers clearing the notification
     * pass nulls. When uploading, the task and queue must be non-null because getNotification
     * reads them.
     */
    public static void updateNotification(Service c, TaskData t, Uploadable u, ArrayList<Uploadable> q)
    {
        //Retrieve the notification manager service
        NotificationManager mNotificationManager = (NotificationManager)c.getSystemService(Context.NOTIFICATION_SERVICE);

        if(_isUploading)
        {
            Notification notification = getNotification(c, t, u, q);
            NotificationUpdater.turnOnForeground(c, Globals.NOTIFICATION_ID_UPLOAD, mNotificationManager, notification);
        }
        else
        {

            NotificationUpdater.turnOffForeground(c, Globals.NOTIFICATION_ID_UPLOAD, mNotificationManager);
        }
    }
    
    public static Notification getNotification(Service c, TaskData t, Uploadable u, ArrayList<Uploadable> q)
    {
        
        
        Notification notification = new Notification(
                R.drawable.ic_stat_brilatro,
                c.getString(R.string.notif_upload_title),
                System.currentTimeMillis());
        RemoteViews contentView = new RemoteViews(c.getPackageName(), R.layout.upload_notification);
        notification.contentView = contentView;
        Intent notificationIntent = new Intent(c, BrilaTroRecorderActivity.class);
        notificationIntent.setAction("android.intent.action.MAIN");
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Tapping the notification opens the recorder activity, reusing it when it is already on
        // top.
        PendingIntent contentIntent = PendingIntent.getActivity(c, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        contentView.setTextViewText(R.id.upln_ctask_txt, t._title);
        // Counts the current task plus each TaskData in the queue, e.g. a queue of two tasks and
        // one other item shows 3.
        int count = 1;
        for (Uploadable qitem :q){
            if (qitem instanceof TaskData) count++;
        }
       CommunicationService.useStringBuffer.delete(0, useStringBuffer.length());
       CommunicationService.useStringBuffer.append(count);
       CommunicationService.useStringBuffer.append(" ");
       CommunicationService.useStringBuffer.append(R.string.tasks);
       contentView.setTextViewText(R.id.upln_ulnumber_txt , "" + count);
       notification.contentIntent = contentIntent;
       // An ongoing notification cannot be swiped away by the user while uploading.
       notification.flags |= Notification.FLAG_ONGOING_EVENT;
       
       return notification;
    }
}
