/*
 * One factory is created lazily through a holder class and shared, while every get or newInstance
 * call constructs a new TemplateInfoRepository. Each new repository looks up its DAO in the
 * database session when it is constructed.
 */
package app.repository;

public final class TemplateInfoRepositoryFactory implements javax.inject.Provider<TemplateInfoRepository> {

    private static final class SingletonHolder {
        private static final TemplateInfoRepositoryFactory INSTANCE = new TemplateInfoRepositoryFactory();
    }

    public static TemplateInfoRepositoryFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static TemplateInfoRepository newInstance() {
        return new TemplateInfoRepository();
    }

    @Override
    public TemplateInfoRepository get() {
        return newInstance();
    }

}
