/*
 * Runs a blocking sync that may throw any Exception and checks sync state through an Observable.
 */
package app.prefs;

public interface SyncTask {
	void run() throws Exception;
	rx.Observable<Boolean> checkSync();
}
