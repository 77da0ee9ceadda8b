/*
 * Hands out a new FormRepository on every get or provide call, while the factory itself is one
 * shared instance.
 */
package app.repository;

public final class ReportModelFactory implements javax.inject.Provider {
  @Override
  public FormRepository get() {
    return provide();
  }

  public static ReportModelFactory getInstance() {
    return SingletonHolder.INSTANCE;
  }

  public static FormRepository provide() {
    return new FormRepository();
  }

  /**
   * Holder idiom: this class, and so INSTANCE, is loaded only on the first getInstance call.
   */
  private static final class SingletonHolder {
    private static final ReportModelFactory INSTANCE = new ReportModelFactory();
  }
}
