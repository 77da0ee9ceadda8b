/*
 * Supplies a UserRepository by asking NetworkModule's createCacheAdapter to wrap a UserListTask
 * taken from the given provider; get() resolves that provider on each call and keeps no result.
 */
package app.di2;

import app.user.UserRepository;
import app.tasks.UserListTask;

public final class LoggerProvider implements javax.inject.Provider<UserRepository> {
    private final NetworkModule module;
    private final javax.inject.Provider<UserListTask> source;
    public LoggerProvider(NetworkModule module, javax.inject.Provider<UserListTask> source) {
        this.module = module;
        this.source = source;
    }
    public static LoggerProvider create(NetworkModule module, javax.inject.Provider<UserListTask> source) {
        return new LoggerProvider(module, source);
    }
    /**
     * A null from createCacheAdapter raises a NullPointerException instead of being returned.
     */
    public static UserRepository provideLogger(NetworkModule module, UserListTask source) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createCacheAdapter(source));
    }
    @Override
    public UserRepository get() {
        return provideLogger(module, source.get());
    }
}
