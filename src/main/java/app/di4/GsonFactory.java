/*
 * Supplies the Gson instance. get() takes an UploadProgress from the provider and passes it to
 * createGson, which registers it as the Date adapter.
 */
package app.di4;

import com.brilatro.android.data.utils.UploadProgress;
import com.google.gson.Gson;

public final class GsonFactory implements javax.inject.Provider {
  private final AppComponent module;

  private final javax.inject.Provider<UploadProgress> gsonFactoryProvider;

  public GsonFactory(AppComponent module, javax.inject.Provider<UploadProgress> gsonFactoryProvider) {
    this.module = module;
    this.gsonFactoryProvider = gsonFactoryProvider;
  }

  public static GsonFactory create(AppComponent module,
      javax.inject.Provider<UploadProgress> gsonFactoryProvider) {
    return new GsonFactory(module, gsonFactoryProvider);
  }

  public static Gson provideGson(AppComponent module, UploadProgress gsonFactory) {
    // Each get() call builds a new Gson, because createGson constructs one from a fresh
    // GsonBuilder every time. A null result throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.createGson(gsonFactory));
  }

  @Override
  public Gson get() {
    return provideGson(module, gsonFactoryProvider.get());
  }
}
