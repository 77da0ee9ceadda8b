/*
 * Supplies a ModeRepository by collecting six collaborators and passing them to
 * AppModule.provideSessionRepositoryImpl: a session repository, preferences, an ApiServiceFactory,
 * a SessionEntityMapper, a task local data source and a Gson instance. Construction only stores
 * the providers. Each get() resolves all six anew, left to right, and calls the module again, so
 * this class keeps no repository of its own.
 */
package app.di2;

import app.prefs.ModeRepository;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.repository.SessionRepository;
import javax.inject.Provider;
import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.google.gson.Gson;

public final class SessionManagerFactory implements Provider<ModeRepository> {
  private final AppModule module;

  private final Provider<SessionRepository> firstProvider;

  private final Provider<Preferences> secondProvider;

  private final Provider<ApiServiceFactory> thirdProvider;

  private final Provider<SessionEntityMapper> fourthProvider;

  private final Provider<TaskLocalDataSource> fifthProvider;

  /**
   * Supplies the Gson passed last to the module, after the local data source.
   */
  private final Provider<Gson> sixthProvider;

  public SessionManagerFactory(AppModule module, Provider<SessionRepository> firstProvider,
      Provider<Preferences> secondProvider, Provider<ApiServiceFactory> thirdProvider,
      Provider<SessionEntityMapper> fourthProvider, Provider<TaskLocalDataSource> fifthProvider,
      Provider<Gson> sixthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
  }

  public static SessionManagerFactory create(AppModule module,
      Provider<SessionRepository> firstProvider, Provider<Preferences> secondProvider,
      Provider<ApiServiceFactory> thirdProvider, Provider<SessionEntityMapper> fourthProvider,
      Provider<TaskLocalDataSource> fifthProvider, Provider<Gson> sixthProvider) {
    return new SessionManagerFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
  }

  public static ModeRepository provideSessionManager(AppModule module,
      SessionRepository sessionRemoteDataSource, Preferences tokenSource,
      ApiServiceFactory servicesHook, SessionEntityMapper courseEntityDataMapper,
      TaskLocalDataSource sessionEntityDataStoreLocal, Gson gson) {
    // A null repository from the module throws NullPointerException here rather than reaching an
    // injection site.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSessionRepositoryImpl(sessionRemoteDataSource, tokenSource, servicesHook, courseEntityDataMapper, sessionEntityDataStoreLocal, gson));
  }

  @Override
  public ModeRepository get() {
    // Six provider lookups happen per call. Any sharing of these dependencies comes from how each
    // provider is scoped, not from this factory.
    return provideSessionManager(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get());
  }
}
