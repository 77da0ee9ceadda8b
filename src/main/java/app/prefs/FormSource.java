package app.prefs;

import app.model2.AccountInfo;
import app.model2.LoginResult;

public interface FormSource {
	/**
	 * login takes seven positional arguments, three of them booleans, so callers must keep the
	 * argument order exact.
	 */
	rx.Observable<LoginResult>
	login(String id, int repeat, boolean value, String header, String name, boolean value2, AccountInfo state);
}
