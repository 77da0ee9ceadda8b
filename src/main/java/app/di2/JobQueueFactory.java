package app.di2;

import app.jobs.JobQueue;

public final class JobQueueFactory implements c7.a_2<JobQueue> {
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
    return r6.b.d(module.provideLogger());
  }

  @Override
  public JobQueue get() {
    return provideJobQueue(module);
  }
}
