/*
 * Supplies TaskCustomAttributeRepository instances for injection; the provider is a singleton
 * created on first use through its holder class, while get and createRepository build a new
 * repository on every call.
 */
package app.repository;

import javax.inject.Provider;

public final class TaskCustomAttributeRepositoryProvider implements Provider<TaskCustomAttributeRepository> {
    private static final class SingletonHolder {
        private static final TaskCustomAttributeRepositoryProvider INSTANCE = new TaskCustomAttributeRepositoryProvider();
    }

    public static TaskCustomAttributeRepositoryProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static TaskCustomAttributeRepository createRepository() {
        return new TaskCustomAttributeRepository();
    }

    @Override
    public TaskCustomAttributeRepository get() {
        return createRepository();
    }

}
