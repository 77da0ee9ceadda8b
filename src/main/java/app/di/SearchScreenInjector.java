/*
 * Contract used to inject a SearchScreenActivity's dependencies.
 */
package app.di;

import com.brilatro.android.view.activity.SearchScreenActivity;

public interface SearchScreenInjector {
  public void inject(SearchScreenActivity searchScreenActivity);
}
