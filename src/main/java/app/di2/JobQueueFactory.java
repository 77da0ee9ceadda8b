/*
 * Supplies a LoginLogger from AppModule.provideLogger, which needs no other dependencies, so get()
 * just calls the static provideJobQueue. A null logger raises NullPointerException through
 * checkNotNullFromProvides.
 */
package app.di2;

import app.support.LoginLogger;

public final class JobQueueFactory implements javax.inject.Provider<LoginLogger> {
  private final AppModule module;

  public JobQueueFactory(AppModule module) {
    this.module = module;
  }

  public static JobQueueFactory create(AppModule module) {
    return new JobQueueFactory(module);
  }

  public static LoginLogger provideJobQueue(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLogger());
  }

  @Override
  public LoginLogger get() {
    return provideJobQueue(module);
  }
}
