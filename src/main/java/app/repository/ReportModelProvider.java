/*
 * Hands out a new WorkflowRepository on every get or provide call, while the provider itself is
 * one shared instance.
 */
package app.repository;

public final class ReportModelProvider implements javax.inject.Provider {
  @Override
  public WorkflowRepository get() {
    return provide();
  }

  public static ReportModelProvider getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static WorkflowRepository provide() {
    return new WorkflowRepository();
  }

  /**
   * Holder idiom: this class, and so INSTANCE, is loaded only on the first getInstance call.
   */
  private static final class SingletonHolder {
    private static final ReportModelProvider INSTANCE = new ReportModelProvider();
  }
}
