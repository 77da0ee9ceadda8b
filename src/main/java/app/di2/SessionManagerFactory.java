package app.di2;

import app.prefs.ModeRepository;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.repository.SessionRepository;
import c7.a_2;
import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.google.gson.b;

/**
 * Supplies a ModeRepository through AppModule.provideSessionRepositoryImpl. It is built from
 * SessionRepository, Preferences, ApiServiceFactory, SessionEntityMapper, TaskLocalDataSource and
 * a com.google.gson.b instance.
 */
public final class SessionManagerFactory implements a_2<ModeRepository> {
  private final AppModule module;

  private final a_2<SessionRepository> firstProvider;

  private final a_2<Preferences> secondProvider;

  private final a_2<ApiServiceFactory> thirdProvider;

  private final a_2<SessionEntityMapper> fourthProvider;

  private final a_2<TaskLocalDataSource> fifthProvider;

  private final a_2<b> sixthProvider;

  public SessionManagerFactory(AppModule module, a_2<SessionRepository> firstProvider,
      a_2<Preferences> secondProvider, a_2<ApiServiceFactory> thirdProvider,
      a_2<SessionEntityMapper> fourthProvider, a_2<TaskLocalDataSource> fifthProvider,
      a_2<b> sixthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.sixthProvider = sixthProvider;
  }

  public static SessionManagerFactory create(AppModule module,
      a_2<SessionRepository> firstProvider, a_2<Preferences> secondProvider,
      a_2<ApiServiceFactory> thirdProvider, a_2<SessionEntityMapper> fourthProvider,
      a_2<TaskLocalDataSource> fifthProvider, a_2<b> sixthProvider) {
    return new SessionManagerFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, sixthProvider);
  }

  /**
   * The six arguments keep provideSessionRepositoryImpl's order. Their types all differ, so a
   * reordered call fails to compile.
   */
  public static ModeRepository provideSessionManager(AppModule module,
      SessionRepository sessionRemoteDataSource, Preferences tokenSource,
      ApiServiceFactory servicesHook, SessionEntityMapper courseEntityDataMapper,
      TaskLocalDataSource sessionEntityDataStoreLocal, b gson) {
    return r6.b.d(module.provideSessionRepositoryImpl(sessionRemoteDataSource, tokenSource, servicesHook, courseEntityDataMapper, sessionEntityDataStoreLocal, gson));
  }

  @Override
  public ModeRepository get() {
    // Each call reads all six providers again. Whether the same repository comes back depends on
    // the providers and the module.
    return provideSessionManager(module, this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get(), this.fifthProvider.get(), this.sixthProvider.get());
  }
}
