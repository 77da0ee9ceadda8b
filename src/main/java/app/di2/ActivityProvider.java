/*
 * Supplies the activity held by an ActivityModule through the Provider interface. Each get call
 * reads the activity from the module again and throws if it is null.
 */
package app.di2;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityProvider implements javax.inject.Provider<AppCompatActivity> {
  private final ActivityModule module;

  public ActivityProvider(ActivityModule module) {
    this.module = module;
  }

  public static AppCompatActivity provideActivity(ActivityModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getActivity());
  }

  public static ActivityProvider createActivityProvider(ActivityModule module) {
    return new ActivityProvider(module);
  }

  @Override
  public AppCompatActivity get() {
    return provideActivity(module);
  }
}
