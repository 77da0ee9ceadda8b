package app.di2;

import app.api.ApiClient;
import app.database.Database;
import app.db.AttachmentDao;
import app.db.TaskDao;
import com.brilatro.android.data.utils.FileUtils;
import com.brilatro.android.data.utils.SecurePreferences;

/**
 * Supplies the Database from AppModule.provideSessionManager. It is built from the API client,
 * both DAOs, FileUtils and SecurePreferences.
 */
public final class RepositoryProvidesFactory0 implements c7.a_2<Database> {
    private final AppModule module;
    private final c7.a_2<ApiClient> apiClientProvider;
    private final c7.a_2<TaskDao> taskDaoProvider;
    private final c7.a_2<AttachmentDao> attachmentDaoProvider;
    private final c7.a_2<FileUtils> fileUtilsProvider;
    private final c7.a_2<SecurePreferences> securePreferencesProvider;

    public RepositoryProvidesFactory0(
            AppModule module,
            c7.a_2<ApiClient> apiClientProvider,
            c7.a_2<TaskDao> taskDaoProvider,
            c7.a_2<AttachmentDao> attachmentDaoProvider,
            c7.a_2<FileUtils> fileUtilsProvider,
            c7.a_2<SecurePreferences> securePreferencesProvider) {
        this.module = module;
        this.apiClientProvider = apiClientProvider;
        this.taskDaoProvider = taskDaoProvider;
        this.attachmentDaoProvider = attachmentDaoProvider;
        this.fileUtilsProvider = fileUtilsProvider;
        this.securePreferencesProvider = securePreferencesProvider;
    }

    public static RepositoryProvidesFactory0 create(
            AppModule module,
            c7.a_2<ApiClient> apiClientProvider,
            c7.a_2<TaskDao> taskDaoProvider,
            c7.a_2<AttachmentDao> attachmentDaoProvider,
            c7.a_2<FileUtils> fileUtilsProvider,
            c7.a_2<SecurePreferences> securePreferencesProvider) {
        return new RepositoryProvidesFactory0(module, apiClientProvider, taskDaoProvider, attachmentDaoProvider, fileUtilsProvider, securePreferencesProvider);
    }

    public static Database provide(
            AppModule module,
            ApiClient apiClient,
            TaskDao taskDao,
            AttachmentDao attachmentDao,
            FileUtils fileUtils,
            SecurePreferences securePreferences) {
        // The five dependencies go in by position and in this order. The module signature, provide
        // and get() must change together.
        return r6.b.d(module.provideSessionManager(apiClient, taskDao, attachmentDao, fileUtils, securePreferences));
    }

    @Override
    public Database get() {
        // All five providers are resolved left to right on each call. A throw from one leaves the
        // later providers unqueried and produces no Database.
        return provide(module, apiClientProvider.get(), taskDaoProvider.get(), attachmentDaoProvider.get(), fileUtilsProvider.get(), securePreferencesProvider.get());
    }
}
