/*
 * Hands out AttachmentRepository objects for injection; the provider itself is a lazily created
 * singleton, yet get builds a fresh repository on every call.
 */
package app.repository;

import javax.inject.Provider;

public final class AttachmentRepositoryProvider implements Provider<AttachmentRepository> {
    private static final class SingletonHolder {
        private static final AttachmentRepositoryProvider INSTANCE = new AttachmentRepositoryProvider();
    }

    public static AttachmentRepositoryProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static AttachmentRepository createRepository() {
        return new AttachmentRepository();
    }

    @Override
    public AttachmentRepository get() {
        return createRepository();
    }
}
