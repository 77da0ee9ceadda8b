/*
 * Loads a list of AccountInfo for an int flags value as an Observable.
 */
package app.prefs;

import app.model2.AccountInfo;

import java.util.List;

public interface FolderSource {
    rx.Observable<List<AccountInfo>> getFolders(int flags);
}
