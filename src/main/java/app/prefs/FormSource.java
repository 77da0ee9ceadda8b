/*
 * Exposes one Observable call that loads ConnectionSettings.
 */
package app.prefs;

import app.model2.ConnectionSettings;
import app.model2.LoginResult;

public interface FormSource {
	rx.Observable<ConnectionSettings>
	loadForm();
}
