package app.mapper;

/**
 * Builds a new FederatedTaskMapper on every get(). It has no dependencies, so one factory
 * instance serves every component.
 */
public final class FederatedTaskMapper_Factory implements javax.inject.Provider<FederatedTaskMapper> {
    private static final FederatedTaskMapper_Factory INSTANCE = new FederatedTaskMapper_Factory();

    public static FederatedTaskMapper_Factory create() {
        return INSTANCE;
    }

    public static FederatedTaskMapper newInstance() {
        return new FederatedTaskMapper();
    }

    @Override
    public FederatedTaskMapper get() {
        return newInstance();
    }
}
