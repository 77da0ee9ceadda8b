package app.prefs;

import app.model2.RecentSearch;

import java.util.List;
import java.util.Map;

/**
 * AppComponent passes this to the sync task, document repository and options source. Changes here
 * affect all three.
 */
public interface CacheProvider {
	void clear();
	ha.e_2<Map<String, RecentSearch>> getRecentSearches(List<String> keys);
    ha.e_2<Boolean> saveSearch(String token, String value);
}
