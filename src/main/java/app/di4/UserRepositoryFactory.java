/*
 * Supplies an ApprovalTaskSource built by the component's createTaskUploader from a
 * TaskDataManager, Preferences, an ApiServiceFactory, an AttachmentFileManager and a Gson
 * instance. Providers are held from construction. get() resolves each one in turn and passes the
 * values through the static provideUserRepository, which adds the null check on the component's
 * result.
 */
package app.di4;

import app.prefs.ApprovalTaskSource;
import app.prefs.Preferences;
import app.repository.TaskDataManager;

import javax.inject.Provider;

import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.AttachmentFileManager;

public final class UserRepositoryFactory implements Provider {
    private final AppComponent component;

    private final Provider<TaskDataManager> appRepositoryProvider;

    private final Provider<Preferences> dataSourceProvider;

    private final Provider<ApiServiceFactory> apiServiceProvider;

    /**
     * Typed as AttachmentFileManager. That type, not the field name, decides which binding fills
     * the fileUtils argument.
     */
    private final Provider<AttachmentFileManager> fileUtilsProvider;

    /**
     * The Gson instance is handed through to createTaskUploader unchanged.
     */
    private final Provider<com.google.gson.Gson> gsonProvider;

    public UserRepositoryFactory(AppComponent component,
                                 Provider<TaskDataManager> appRepositoryProvider,
                                 Provider<Preferences> dataSourceProvider,
                                 Provider<ApiServiceFactory> apiServiceProvider,
                                 Provider<AttachmentFileManager> fileUtilsProvider,
                                 Provider<com.google.gson.Gson> gsonProvider) {
        // Stores providers only. Nothing is built until get().
        this.component = component;
        this.appRepositoryProvider = appRepositoryProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.fileUtilsProvider = fileUtilsProvider;
        this.gsonProvider = gsonProvider;
    }

    public static UserRepositoryFactory create(AppComponent component,
                                               Provider<TaskDataManager> appRepositoryProvider,
                                               Provider<Preferences> dataSourceProvider,
                                               Provider<ApiServiceFactory> apiServiceProvider,
                                               Provider<AttachmentFileManager> fileUtilsProvider,
                                               Provider<com.google.gson.Gson> gsonProvider) {
        return new UserRepositoryFactory(component, appRepositoryProvider, dataSourceProvider, apiServiceProvider, fileUtilsProvider, gsonProvider);
    }

    /**
     * The component is only the receiver. The five values keep their order on the way to
     * createTaskUploader.
     */
    public static ApprovalTaskSource provideUserRepository(AppComponent component,
                                                           TaskDataManager appRepository,
                                                           Preferences dataSource,
                                                           ApiServiceFactory apiService,
                                                           AttachmentFileManager fileUtils,
                                                           com.google.gson.Gson gson) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                component.createTaskUploader(appRepository, dataSource, apiService, fileUtils, gson));
    }

    @Override
    public ApprovalTaskSource get() {
        // Every call repeats the full resolution and construction, and no result is kept between
        // calls.
        return provideUserRepository(component, appRepositoryProvider.get(), dataSourceProvider.get(), apiServiceProvider.get(), fileUtilsProvider.get(), gsonProvider.get());
    }
}
