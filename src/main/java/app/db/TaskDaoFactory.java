package app.db;

import c7.a_2;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class TaskDaoFactory implements a_2 {
    private final a_2<DatabaseHelper> provider;

    public TaskDaoFactory(a_2<DatabaseHelper> provider) {
        this.provider = provider;
    }

    @Override
    public TaskDao get() {
        // Each call builds a new TaskDao with the helper the provider gives at that moment.
        return newTaskDao(provider.get());
    }

    public static TaskDaoFactory create(a_2<DatabaseHelper> provider) {
        return new TaskDaoFactory(provider);
    }

    // Builds the DAO directly from a helper, without a provider.
    public static TaskDao newTaskDao(DatabaseHelper helper) {
        return new TaskDao(helper);
    }
}
