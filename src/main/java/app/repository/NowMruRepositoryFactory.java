/*
 * Keeps a Provider of FormRepository. On each get it asks the provider for a FormRepository and
 * builds a new NowMruRepository around it. newInstance does the same for a FormRepository already
 * in hand, and create only wraps the provider.
 */
package app.repository;

/**
 * Factory to provide instance
 */
public final class NowMruRepositoryFactory implements javax.inject.Provider<NowMruRepository> {
    
    /**
     * This provider is asked again on every get, so whether repositories share a FormRepository
     * depends on the provider.
     */
    private final javax.inject.Provider<FormRepository> provider;

    public NowMruRepositoryFactory(javax.inject.Provider<FormRepository> nowMruRepository) {
        this.provider = nowMruRepository;
    }

    public static NowMruRepositoryFactory create(javax.inject.Provider<FormRepository> nowMruRepository) {
        return new NowMruRepositoryFactory(nowMruRepository);
    }

    public static NowMruRepository newInstance(FormRepository nowMruRepository) {
        return new NowMruRepository(nowMruRepository);
    }

    @Override
    public NowMruRepository get() {
        return newInstance(provider.get());
    }
}
