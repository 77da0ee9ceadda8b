/*
 * Produces a Database by combining an ApiClient, TaskDao, AttachmentDao, FileUtils and
 * SecurePreferences through the module's provideSessionManager. get() resolves the five providers
 * in that order and passes the results to the static provide, which checks the module's result for
 * null. The AttachmentDao input has the type that DataProvidesFactory supplies, and the resulting
 * Database is one of the inputs PresenterProvidesFactory takes.
 */
package app.di2;

import app.api.ApiClient;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.TaskDao;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.SecurePreferences;

public final class RepositoryProvidesFactory0 implements javax.inject.Provider<Database> {
    private final AppModule module;
    private final javax.inject.Provider<ApiClient> apiClientProvider;
    private final javax.inject.Provider<TaskDao> taskDaoProvider;
    private final javax.inject.Provider<AttachmentDao> attachmentDaoProvider;
    private final javax.inject.Provider<FileUtils> fileUtilsProvider;
    private final javax.inject.Provider<SecurePreferences> securePreferencesProvider;

    /**
     * Only stores the providers; none is called until get().
     */
    public RepositoryProvidesFactory0(
            AppModule module,
            javax.inject.Provider<ApiClient> apiClientProvider,
            javax.inject.Provider<TaskDao> taskDaoProvider,
            javax.inject.Provider<AttachmentDao> attachmentDaoProvider,
            javax.inject.Provider<FileUtils> fileUtilsProvider,
            javax.inject.Provider<SecurePreferences> securePreferencesProvider) {
        this.module = module;
        this.apiClientProvider = apiClientProvider;
        this.taskDaoProvider = taskDaoProvider;
        this.attachmentDaoProvider = attachmentDaoProvider;
        this.fileUtilsProvider = fileUtilsProvider;
        this.securePreferencesProvider = securePreferencesProvider;
    }

    public static RepositoryProvidesFactory0 create(
            AppModule module,
            javax.inject.Provider<ApiClient> apiClientProvider,
            javax.inject.Provider<TaskDao> taskDaoProvider,
            javax.inject.Provider<AttachmentDao> attachmentDaoProvider,
            javax.inject.Provider<FileUtils> fileUtilsProvider,
            javax.inject.Provider<SecurePreferences> securePreferencesProvider) {
        return new RepositoryProvidesFactory0(module, apiClientProvider, taskDaoProvider, attachmentDaoProvider, fileUtilsProvider, securePreferencesProvider);
    }

    public static Database provide(
            AppModule module,
            ApiClient apiClient,
            TaskDao taskDao,
            AttachmentDao attachmentDao,
            FileUtils fileUtils,
            SecurePreferences securePreferences) {
        // Throws a NullPointerException if provideSessionManager returns null, so consumers never
        // receive a null Database.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSessionManager(apiClient, taskDao, attachmentDao, fileUtils, securePreferences));
    }

    @Override
    public Database get() {
        // The five providers are resolved afresh on each call in argument order, from apiClient to
        // securePreferences; a failure in one stops the later ones.
        return provide(module, apiClientProvider.get(), taskDaoProvider.get(), attachmentDaoProvider.get(), fileUtilsProvider.get(), securePreferencesProvider.get());
    }
}
