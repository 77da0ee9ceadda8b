/*
 * Contract that ProfileComponent implements to inject a ProfileFragment in place.
 */
package app.di;

import com.brilatro.android.view.fragment.ProfileFragment;

public interface ProfileInjector {
  void inject(ProfileFragment fragment);
}
