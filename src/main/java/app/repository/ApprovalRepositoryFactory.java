/*
 * Supplies ApprovalRepository objects: one shared factory, created lazily through its holder
 * class, builds a fresh repository on every get or newInstance call.
 */
package app.repository;

public final class ApprovalRepositoryFactory implements javax.inject.Provider {
  private static final class ApprovalRepositoryHolder {
    private static final ApprovalRepositoryFactory INSTANCE = new ApprovalRepositoryFactory();
  }

  public static ApprovalRepositoryFactory getInstance() {
    return ApprovalRepositoryHolder.INSTANCE;
  }

  public static ApprovalRepository newInstance() {
    return new ApprovalRepository();
  }

  @Override
  public ApprovalRepository get() {
    return newInstance();
  }
}
