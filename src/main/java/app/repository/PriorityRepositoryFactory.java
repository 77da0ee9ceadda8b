/*
 * A single factory instance is created lazily through a holder class, yet get and newInstance each
 * return a new PriorityRepository, so the synchronized methods of one repository do not lock
 * another.
 */
package app.repository;

public final class PriorityRepositoryFactory implements javax.inject.Provider<PriorityRepository> {

    private static final class SingletonHolder {
        private static final PriorityRepositoryFactory INSTANCE = new PriorityRepositoryFactory();
    }

    public static PriorityRepositoryFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static PriorityRepository newInstance() {
        return new PriorityRepository();
    }

    @Override
    public PriorityRepository get() {
        return newInstance();
    }

}
