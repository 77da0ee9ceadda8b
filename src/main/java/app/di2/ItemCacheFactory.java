/*
 * Supplies a LoadAttachmentsTask by handing a WorkflowDataSource, a TaskExecutor and an
 * app.task.Provider to ObjectFactory.newCacheStore. get() fetches each dependency afresh and
 * delegates to the static provideItemCache, which callers holding ready values can call directly.
 */
package app.di2;

import javax.inject.Provider;
import app.prefs.WorkflowDataSource;
import app.task.TaskExecutor;
import app.tasks.LoadAttachmentsTask;

public final class ItemCacheFactory implements Provider<LoadAttachmentsTask> {
    private final ObjectFactory module;

    private final Provider<WorkflowDataSource> primaryProvider;

    private final Provider<TaskExecutor> secondaryProvider;

    /**
     * The wrapped type is app.task.Provider, written out in full because javax.inject.Provider
     * owns the simple name in this file.
     */
    private final Provider<app.task.Provider> tertiaryProvider;

    public ItemCacheFactory(ObjectFactory module, Provider<WorkflowDataSource> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
        this.tertiaryProvider = tertiaryProvider;
    }

    @Override
    public LoadAttachmentsTask get() {
        // No result is cached, so every get() call runs newCacheStore again.
        return provideItemCache(module, primaryProvider.get(), secondaryProvider.get(), tertiaryProvider.get());
    }

    public static ItemCacheFactory create(ObjectFactory module, Provider<WorkflowDataSource> primaryProvider, Provider<TaskExecutor> secondaryProvider, Provider<app.task.Provider> tertiaryProvider) {
        return new ItemCacheFactory(module, primaryProvider, secondaryProvider, tertiaryProvider);
    }

    public static LoadAttachmentsTask provideItemCache(ObjectFactory module, WorkflowDataSource primaryArg, TaskExecutor secondaryArg, app.task.Provider tertiaryArg) {
        // A null return from newCacheStore is turned into a NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.newCacheStore(primaryArg, secondaryArg, tertiaryArg));
    }
}
