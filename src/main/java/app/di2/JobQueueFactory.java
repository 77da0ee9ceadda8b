package app.di2;

import app.jobs.JobQueue;

public final class JobQueueFactory implements javax.inject.Provider<JobQueue> {
  private final AppModule module;

  public JobQueueFactory(AppModule module) {
    this.module = module;
  }

  public static JobQueueFactory create(AppModule module) {
    return new JobQueueFactory(module);
  }

  /**
   * The JobQueue comes from the module's provideLogger method.
   */
  public static JobQueue provideJobQueue(AppModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLogger());
  }

  @Override
  public JobQueue get() {
    return provideJobQueue(module);
  }
}
