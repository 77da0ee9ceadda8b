package app.db;

import c7.a_2;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class AttachmentDaoFactory implements a_2 {
    private final a_2<DatabaseHelper> provider;

    public AttachmentDaoFactory(a_2<DatabaseHelper> provider) {
        this.provider = provider;
    }

    @Override
    public AttachmentDao get() {
        // Each call builds a new AttachmentDao with the helper the provider gives at that moment.
        return newAttachmentDao(provider.get());
    }

    public static AttachmentDaoFactory create(a_2<DatabaseHelper> provider) {
        return new AttachmentDaoFactory(provider);
    }

    // Builds the DAO directly from a helper, without a provider.
    public static AttachmentDao newAttachmentDao(DatabaseHelper helper) {
        return new AttachmentDao(helper);
    }
}
