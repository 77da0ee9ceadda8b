package app.prefs;

import app.model2.LoginResult;
import app.model2.SyncStatus;

/**
 * Signs the user in to the gateway at the given address and port.
 */
public interface LoginService {
    rx.Observable<LoginResult> login(String serverAddress, int serverPort, boolean isSecure, String userName,
                                     String password, boolean keepSigned, SyncStatus syncStatus);
}
