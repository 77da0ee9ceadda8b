/*
 * Supplies a SessionStore by resolving six collaborators from six providers: a session item
 * repository, preferences, an ApiServiceFactory, a SessionItemEntityMapper, a ProfilingFormatter
 * and an UploadProgress. It passes them, in that order, to AppModule.provideItemRepository. The
 * constructor and create only store the providers. get() does the work, querying all six and
 * calling the module each time without caching.
 */
package app.di2;

import app.prefs.Preferences;
import app.prefs.SessionStore;
import app.repository.SessionItemRepository;
import javax.inject.Provider;
import com.brilatro.android.data.entity.mapper.SessionItemEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.ProfilingFormatter;
import com.brilatro.android.data.utils.UploadProgress;

public final class SessionSyncFactory implements Provider<SessionStore> {
  private final AppModule module;

  private final Provider<SessionItemRepository> firstProvider;

  private final Provider<Preferences> secondProvider;

  private final Provider<ApiServiceFactory> thirdProvider;

  private final Provider<SessionItemEntityMapper> fourthProvider;

  /**
   * This provider feeds the fifth module argument and the next one feeds the sixth. Their
   * positions in get() must match the parameter list of provideItemRepository.
   */
  private final Provider<ProfilingFormatter> fifthProvider;

  private final Provider<UploadProgress> sixthProvider;

  public SessionSyncFactory(AppModule module,
      Provider<SessionItemRepository> firstProvider, Provider<Preferences> secondProvider,
      Provider<ApiServiceFactory> thirdProvider, Provider<SessionItemEntityMapper> fourthProvider,
      Provider<ProfilingFormatter> fifthProvider, Provider<UploadProgress> sixthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
  }

  /**
   * A static alternative to the constructor, with the same parameter order.
   */
  public static SessionSyncFactory create(AppModule module,
      Provider<SessionItemRepository> firstProvider, Provider<Preferences> secondProvider,
      Provider<ApiServiceFactory> thirdProvider, Provider<SessionItemEntityMapper> fourthProvider,
      Provider<ProfilingFormatter> fifthProvider, Provider<UploadProgress> sixthProvider) {
    return new SessionSyncFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
  }

  public static SessionStore provideSessionSync(AppModule module,
      SessionItemRepository sessionItemLocalDataSource, Preferences tokenSource,
      ApiServiceFactory servicesHook, SessionItemEntityMapper courseEntityDataMapper,
      ProfilingFormatter syncRemoteDataSource, UploadProgress networkUtils) {
    // A null from provideItemRepository throws NullPointerException, so no null SessionStore is
    // injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideItemRepository(sessionItemLocalDataSource, tokenSource, servicesHook, courseEntityDataMapper, syncRemoteDataSource, networkUtils));
  }

  @Override
  public SessionStore get() {
    // Arguments are evaluated left to right, so the session item repository is obtained first and
    // UploadProgress last.
    return provideSessionSync(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get());
  }
}
