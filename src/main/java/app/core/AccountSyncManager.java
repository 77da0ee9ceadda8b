/*
 * Translates session-source calls into Android sync adapter requests for the account that
 * AccountProvider returns, all sent to the same content authority. Each one-shot request builds a
 * Bundle whose "syncType" string tells the sync adapter which job to run, plus any task parameters
 * it needs. Periodic sync is driven by the "optAutoSync" preference, read as a number of seconds,
 * and any existing schedule is removed before a new one is added. Every public Observable does its
 * work only when subscribed. Each completes as soon as the request is handed to ContentResolver,
 * not when the sync itself finishes.
 */
package app.core;

import android.accounts.Account;
import android.accounts.NetworkErrorException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncRequest;
import android.os.Bundle;

import network.NetworkUtils;

import rx.Observable;
import rx.Subscriber;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import com.brilatro.android.R;

import app.util.AccountProvider;

import events.AppContext;
import events.ErrorEvent;

import app.prefs.Preferences;
import app.prefs.SessionSource;

import logging.Logger;

/**
 * Controls sync for an account
 */
public class AccountSyncManager implements SessionSource {

    /**
     * Used only for the network check and to load the error message given when there is no
     * connection.
     */
    private final Context context;
    /**
     * Every request asks this provider for the account at the moment it runs; the account is never
     * kept in a field.
     */
    AccountProvider accountProvider;
    Preferences preferenceStore;

    public AccountSyncManager(Context context, AccountProvider accountProvider, Preferences preferenceStore) {
        this.context = context;
        this.accountProvider = accountProvider;
        this.preferenceStore = preferenceStore;
    }

    /**
     * Queues a one-off "getMoreTasks" sync that carries the paging cursor (folder, last item id,
     * last item date and page number) as string extras for the sync adapter to read back.
     */
    private void requestMoreTasks(Account account, String folderId, String lastId, Date lastDate, Integer page) {
        Bundle extras = new Bundle();
        // The date is formatted in the device's default time zone, with no zone suffix and no
        // milliseconds; a null lastDate throws here, and uploadChild turns that into onError.
        String lastDateStr = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(lastDate);
        // "expedited" and "force" are the ContentResolver expedited and manual sync flags, so the
        // request goes ahead of queued syncs and runs even when automatic sync is off; every
        // one-shot request in this class sets both.
        extras.putBoolean("expedited", true);
        extras.putBoolean("force", true);
        extras.putString("syncType", "getMoreTasks");
        extras.putString("taskParamFolderGuid", folderId);
        extras.putString("taskParamLastGuid", lastId);
        extras.putString("taskParamLastDate", lastDateStr);
        // The page goes out as its decimal string, so page 3 becomes "3".
        extras.putString("taskParamPage", page.toString());
        ContentResolver.requestSync(account, "com.brilatro.android.data", extras);
    }

    /**
     * Order matters: the old periodic sync is removed before the new one is scheduled, so changing
     * the interval leaves only one schedule active.
     */
    private void startPeriodicSync(Account account, long interval) {
        Logger.info("startPeriodicSync -> " + interval + " seconds");
        stopPeriodicSync(account);
        clearSession();
        schedulePeriodicSync(account, interval);
    }

    private void stopPeriodicSync(Account account) {
        Logger.info("stopPeriodicSync");
        // A periodic sync is identified by account, authority and extras, so removing it with
        // empty extras matches the one schedulePeriodicSync registers with an empty Bundle.
        ContentResolver.removePeriodicSync(account, "com.brilatro.android.data", Bundle.EMPTY);
    }

    private void requestApprovalsSync(Account account) {
        Bundle extras = new Bundle();
        extras.putBoolean("expedited", true);
        extras.putBoolean("force", true);
        extras.putString("syncType", "syncApprovalsList");
        ContentResolver.requestSync(account, "com.brilatro.android.data", extras);
    }

    private void requestFoldersSync(Account account) {
        Bundle extras = new Bundle();
        extras.putBoolean("expedited", true);
        extras.putBoolean("force", true);
        extras.putString("syncType", "syncFolders");
        ContentResolver.requestSync(account, "com.brilatro.android.data", extras);
    }

    private void requestBackgroundSync(Account account) {
        Bundle extras = new Bundle();
        extras.putBoolean("expedited", true);
        extras.putBoolean("force", true);
        extras.putString("syncType", "backgroundSync");
        ContentResolver.requestSync(account, "com.brilatro.android.data", extras);
    }

    private void schedulePeriodicSync(Account account, long interval) {
        // Interval and flex are in seconds, and the flex window is a third of the interval: 3600
        // lets the system run the sync up to 1200 seconds early, while 10 gives 3 after integer
        // division.
        ContentResolver.requestSync(new SyncRequest.Builder()
                .syncPeriodic(interval, interval / 3)
                .setSyncAdapter(account, "com.brilatro.android.data")
                .setExtras(new Bundle())
                .build());
    }

    private void requestTasksSync(Account account, String folderId) {
        Bundle extras = new Bundle();
        extras.putBoolean("expedited", true);
        extras.putBoolean("force", true);
        extras.putString("syncType", "syncTasks");
        // A null folder id is stored as a null string extra rather than being left out.
        extras.putString("taskParamFolderGuid", folderId);
        ContentResolver.requestSync(account, "com.brilatro.android.data", extras);
    }

    private void requestWorkflowsSync(Account account) {
        Bundle extras = new Bundle();
        extras.putBoolean("expedited", true);
        extras.putBoolean("force", true);
        extras.putString("syncType", "syncWorkflows");
        ContentResolver.requestSync(account, "com.brilatro.android.data", extras);
    }

    //region core

    @Override
    public Observable<Boolean> initialize() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> emitter) {
                try {
                    Logger.info("Initialising sync");
                    Account account;
                    account = accountProvider.getAccount();
                    // The stored value is a string of seconds that defaults to "3600"; a
                    // non-numeric value throws NumberFormatException and reaches the subscriber as
                    // onError.
                    long autoSyncDuration = Long.parseLong(preferenceStore.getString("optAutoSync", "3600"));
                    // A zero or negative interval schedules nothing and removes nothing, yet true
                    // is still emitted.
                    if (autoSyncDuration > 0) startPeriodicSync(account, autoSyncDuration);
                    emitter.onNext(true);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Void> getUserProfile() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                // With no connection the failure goes out as an ErrorEvent on the AppContext bus,
                // and the method returns without any terminal event; the request methods below
                // follow the same pattern, except isSessionValid.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    AppContext.getInstance().post(new ErrorEvent("no_internet_connection", null));
                    return;
                }

                try {
                    Account account = accountProvider.getAccount();
                    // Queues the "syncApprovalsList" job.
                    requestApprovalsSync(account);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
	public Observable<Void> setAutoSyncInterval(final long interval) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                try {
                    Account account = accountProvider.getAccount();
                    // The interval is saved before the schedule changes, so initialize picks it up
                    // on the next start; zero or less turns periodic sync off.
                    preferenceStore.putString("optAutoSync", Long.toString(interval));
                    if (interval > 0)
                        startPeriodicSync(account, interval);
                    else
                        stopPeriodicSync(account);

                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Boolean> isSessionValid() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> emitter) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    AppContext.getInstance().post(new ErrorEvent("no_internet_connection", null));
                    // Unlike the other request methods, this one also fails the subscriber with a
                    // NetworkErrorException whose message comes from the string resources.
                    emitter.onError(new NetworkErrorException(context.getString(R.string.allow_internet_access)));
                    return;
                }

                Logger.info("Performing sync");
                try {
                    Account account;
                    account = accountProvider.getAccount();
                    requestBackgroundSync(account);
                    // True means only that a background sync was queued.
                    emitter.onNext(true);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Void> getSyncStatus() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    AppContext.getInstance().post(new ErrorEvent("no_internet_connection", null));
                    return;
                }

                try {
                    Account account = accountProvider.getAccount();
                    // Queues the "syncFolders" job.
                    requestFoldersSync(account);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Void> fetchItem(final UUID folderId) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    AppContext.getInstance().post(new ErrorEvent("no_internet_connection", null));
                    return;
                }

                try {
                    Account account = accountProvider.getAccount();
                    // Queues the "syncTasks" job for one folder; a null UUID is passed on as a
                    // null extra.
                    requestTasksSync(account, folderId != null ? folderId.toString() : null);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Void> uploadChild(final UUID folderId, final UUID lastId, final Date lastDate, final int page) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    AppContext.getInstance().post(new ErrorEvent("no_internet_connection", null));
                    return;
                }

                try {
                    Account account = accountProvider.getAccount();
                    // lastId and lastDate must be non-null: a null throws inside the try, and the
                    // error is logged and sent to onError.
                    requestMoreTasks(account, folderId != null ? folderId.toString() : null, lastId.toString(), lastDate, page);
                    emitter.onCompleted();
                } catch (Exception e) {
                    Logger.error(e);
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Void> getSession() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    AppContext.getInstance().post(new ErrorEvent("no_internet_connection", null));
                    return;
                }

                try {
                    Account account = accountProvider.getAccount();
                    // Queues the "syncWorkflows" job.
                    requestWorkflowsSync(account);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public void clearSession() {
        // Runs synchronously, outside any Observable, so an exception from the provider reaches
        // the caller directly; startPeriodicSync calls this before scheduling.
        Account account;
        account = accountProvider.getAccount();
        stopPeriodicSync(account);
    }

//endregion core
}
