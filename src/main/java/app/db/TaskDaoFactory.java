/*
 * Supplies TaskDao instances as a javax.inject Provider: each get call requests a DatabaseHelper
 * from the wrapped provider and wraps it in a new TaskDao.
 */
package app.db;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class TaskDaoFactory implements Provider {
    private final Provider<DatabaseHelper> provider;

    public TaskDaoFactory(Provider<DatabaseHelper> provider) {
        this.provider = provider;
    }

    @Override
    public TaskDao get() {
        return newTaskDao(provider.get());
    }

    public static TaskDaoFactory create(Provider<DatabaseHelper> provider) {
        return new TaskDaoFactory(provider);
    }

    // Usable directly when a helper is already at hand.
    public static TaskDao newTaskDao(DatabaseHelper helper) {
        return new TaskDao(helper);
    }
}
