/*
 * Single shared factory, created lazily through its holder class, that returns a new
 * GatewayVersionStoreImpl on each get or newInstance call.
 */
package app.repository;

public final class GatewayVersionStoreFactory implements javax.inject.Provider {
  private static final class GatewayVersionStoreHolder {
    private static final GatewayVersionStoreFactory INSTANCE = new GatewayVersionStoreFactory();
  }

  public static GatewayVersionStoreFactory getInstance() {
    return GatewayVersionStoreHolder.INSTANCE;
  }

  public static GatewayVersionStoreImpl newInstance() {
    return new GatewayVersionStoreImpl();
  }

  @Override
  public GatewayVersionStoreImpl get() {
    return newInstance();
  }
}
