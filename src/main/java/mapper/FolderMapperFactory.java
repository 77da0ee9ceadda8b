package mapper;

/**
 * Builds the FolderMapper the folder screens' presenters turn folders into models with. It has no
 * dependencies, so one factory instance serves every component.
 */
public final class FolderMapperFactory implements javax.inject.Provider<FolderMapper> {
    private static final FolderMapperFactory INSTANCE = new FolderMapperFactory();

    public static FolderMapperFactory create() {
        return INSTANCE;
    }

    public static FolderMapper newInstance() {
        return new FolderMapper();
    }

    @Override
    public FolderMapper get() {
        return newInstance();
    }
}
