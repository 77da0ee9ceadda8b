package app.repository;

/**
 * Factory to provide instance
 */
public final class NowMruRepositoryFactory implements c7.a_2<NowMruRepository> {
    
    private final c7.a_2<FormRepository> provider;

    public NowMruRepositoryFactory(c7.a_2<FormRepository> nowMruRepository) {
        this.provider = nowMruRepository;
    }

    public static NowMruRepositoryFactory create(c7.a_2<FormRepository> nowMruRepository) {
        return new NowMruRepositoryFactory(nowMruRepository);
    }

    public static NowMruRepository newInstance(FormRepository nowMruRepository) {
        return new NowMruRepository(nowMruRepository);
    }

    /**
     * Every call builds a new NowMruRepository and takes a fresh FormRepository from the provider.
     */
    @Override
    public NowMruRepository get() {
        return newInstance(provider.get());
    }
}
