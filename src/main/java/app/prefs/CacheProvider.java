/*
 * Invalidates a cache synchronously and serves keyed recent searches and a token-value check as
 * Observables; AppComponent builds it over MruSearchRepository and preferences.
 */
package app.prefs;

import app.model2.RecentSearch;

import java.util.List;
import java.util.Map;

public interface CacheProvider {
	void invalidate();
	rx.Observable<Map<String, RecentSearch>> getTopSearches(List<String> keys);
    rx.Observable<Boolean> checkField(String token, String value);
}
