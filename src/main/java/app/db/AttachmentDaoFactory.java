/*
 * Supplies AttachmentDao instances through the javax.inject Provider interface: each get call
 * requests a DatabaseHelper from the wrapped provider and builds a new AttachmentDao around it.
 */
package app.db;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AttachmentDaoFactory implements Provider {
    private final Provider<DatabaseHelper> provider;

    public AttachmentDaoFactory(Provider<DatabaseHelper> provider) {
        this.provider = provider;
    }

    @Override
    public AttachmentDao get() {
        return newAttachmentDao(provider.get());
    }

    public static AttachmentDaoFactory create(Provider<DatabaseHelper> provider) {
        return new AttachmentDaoFactory(provider);
    }

    // Usable without a factory when a helper is already at hand.
    public static AttachmentDao newAttachmentDao(DatabaseHelper helper) {
        return new AttachmentDao(helper);
    }
}
