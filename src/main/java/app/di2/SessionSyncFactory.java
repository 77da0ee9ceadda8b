package app.di2;

import app.prefs.Preferences;
import app.prefs.SessionStore;
import app.repository.SessionItemRepository;
import c7.a_2;
import com.brilatro.android.data.entity.mapper.SessionItemEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.ProfilingFormatter;
import com.brilatro.android.data.utils.UploadProgress;

/**
 * Supplies a SessionStore through AppModule.provideItemRepository. It combines
 * SessionItemRepository, Preferences, ApiServiceFactory, SessionItemEntityMapper,
 * ProfilingFormatter and UploadProgress.
 */
public final class SessionSyncFactory implements a_2<SessionStore> {
  private final AppModule module;

  private final a_2<SessionItemRepository> firstProvider;

  private final a_2<Preferences> secondProvider;

  private final a_2<ApiServiceFactory> thirdProvider;

  private final a_2<SessionItemEntityMapper> fourthProvider;

  private final a_2<ProfilingFormatter> fifthProvider;

  private final a_2<UploadProgress> sixthProvider;

  public SessionSyncFactory(AppModule module,
      a_2<SessionItemRepository> firstProvider, a_2<Preferences> secondProvider,
      a_2<ApiServiceFactory> thirdProvider, a_2<SessionItemEntityMapper> fourthProvider,
      a_2<ProfilingFormatter> fifthProvider, a_2<UploadProgress> sixthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
  }

  public static SessionSyncFactory create(AppModule module,
      a_2<SessionItemRepository> firstProvider, a_2<Preferences> secondProvider,
      a_2<ApiServiceFactory> thirdProvider, a_2<SessionItemEntityMapper> fourthProvider,
      a_2<ProfilingFormatter> fifthProvider, a_2<UploadProgress> sixthProvider) {
    return new SessionSyncFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
  }

  /**
   * The six arguments keep the order of the constructor's providers and of provideItemRepository's
   * parameters. All six types differ, so a swap will not compile.
   */
  public static SessionStore provideSessionSync(AppModule module,
      SessionItemRepository sessionItemLocalDataSource, Preferences tokenSource,
      ApiServiceFactory servicesHook, SessionItemEntityMapper courseEntityDataMapper,
      ProfilingFormatter syncRemoteDataSource, UploadProgress networkUtils) {
    return r6.b.d(module.provideItemRepository(sessionItemLocalDataSource, tokenSource, servicesHook, courseEntityDataMapper, syncRemoteDataSource, networkUtils));
  }

  @Override
  public SessionStore get() {
    // Every call resolves all six providers again, so the store is shared only if the providers or
    // the module keep one.
    return provideSessionSync(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get());
  }
}
