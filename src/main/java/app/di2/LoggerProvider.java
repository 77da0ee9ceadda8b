package app.di2;

import app.data.UserRepository;
import app.tasks.UserListTask;

/**
 * Produces the UserRepository from a UserListTask through NetworkModule.createCacheAdapter.
 */
public final class LoggerProvider implements c7.a_2<UserRepository> {
    private final NetworkModule module;
    private final c7.a_2<UserListTask> source;
    public LoggerProvider(NetworkModule module, c7.a_2<UserListTask> source) {
        this.module = module;
        this.source = source;
    }
    public static LoggerProvider create(NetworkModule module, c7.a_2<UserListTask> source) {
        return new LoggerProvider(module, source);
    }
    public static UserRepository provideLogger(NetworkModule module, UserListTask source) {
        return r6.b.d(module.createCacheAdapter(source));
    }
    @Override
    public UserRepository get() {
        return provideLogger(module, source.get());
    }
}
