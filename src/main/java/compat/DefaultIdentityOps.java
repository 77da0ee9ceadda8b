package compat;

final class DefaultIdentityOps extends IdentityOps {

  /** Provides static access to {@link IdentityOps}. */
  private final static DefaultIdentityOps INSTANCE = new DefaultIdentityOps();

  /** Returns the shared instance. */
  public static IdentityOps getInstance() {
    return INSTANCE;
  }

  /**
   * Private, so the eagerly built INSTANCE is the only instance.
   */
  private DefaultIdentityOps() {}
}
