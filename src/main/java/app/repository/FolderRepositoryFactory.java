/*
 * Lazily holds one shared factory through a holder class, while get and newInstance build a fresh
 * FolderRepository on every call, so callers never share a repository instance.
 */
package app.repository;

public final class FolderRepositoryFactory implements javax.inject.Provider<FolderRepository> {

    private static final class SingletonHolder {
        private static final FolderRepositoryFactory INSTANCE = new FolderRepositoryFactory();
    }

    public static FolderRepositoryFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static FolderRepository newInstance() {
        return new FolderRepository();
    }

    @Override
    public FolderRepository get() {
        return newInstance();
    }

}
