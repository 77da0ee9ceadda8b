package app.di4;

import com.brilatro.android.data.utils.UploadProgress;
import com.google.gson.Gson;

public final class GsonFactory implements c7.a_2 {
  private final AppComponent module;

  private final c7.a_2<UploadProgress> gsonFactoryProvider;

  public GsonFactory(AppComponent module, c7.a_2<UploadProgress> gsonFactoryProvider) {
    this.module = module;
    this.gsonFactoryProvider = gsonFactoryProvider;
  }

  public static GsonFactory create(AppComponent module,
      c7.a_2<UploadProgress> gsonFactoryProvider) {
    return new GsonFactory(module, gsonFactoryProvider);
  }

  /**
   * createGson registers this UploadProgress as the Date adapter, so every Gson built here handles
   * dates through it.
   */
  public static Gson provideGson(AppComponent module, UploadProgress gsonFactory) {
    return r6.b.d(module.createGson(gsonFactory));
  }

  @Override
  public Gson get() {
    return provideGson(module, gsonFactoryProvider.get());
  }
}
