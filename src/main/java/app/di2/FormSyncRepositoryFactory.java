/*
 * Supplies a NowMruSource by resolving a TaskDataManager and three entity mappers and passing them
 * to AppModule.provideFormDataSource. get() pulls every provider on each call and forwards to the
 * static provideFormSyncRepository, which direct callers can use with values they already hold. No
 * instance is cached here, so whether the mappers are shared depends on how their providers are
 * scoped.
 */
package app.di2;

import javax.inject.Provider;
import com.brilatro.android.data.entity.mapper.FormEntityMapper;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.WorkTypeProfilingMapper;
import app.prefs.NowMruSource;
import app.repository.TaskDataManager;

public final class FormSyncRepositoryFactory implements Provider<NowMruSource> {
    private final AppModule module;
    private final Provider<TaskDataManager> primaryProvider;
    private final Provider<FormEntityMapper> formMapperProvider;
    private final Provider<NowMruEntityMapper> mapperProvider;
    private final Provider<WorkTypeProfilingMapper> profilingMapperProvider;

    public FormSyncRepositoryFactory(AppModule module, Provider<TaskDataManager> primaryProvider, Provider<FormEntityMapper> formMapperProvider, Provider<NowMruEntityMapper> mapperProvider, Provider<WorkTypeProfilingMapper> profilingMapperProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.formMapperProvider = formMapperProvider;
        this.mapperProvider = mapperProvider;
        this.profilingMapperProvider = profilingMapperProvider;
    }

    @Override
    public NowMruSource get() {
        // Java evaluates arguments left to right, so the providers are resolved in field order:
        // data manager, form mapper, NowMru mapper, then profiling mapper.
        return provideFormSyncRepository(module, primaryProvider.get(), formMapperProvider.get(), mapperProvider.get(), profilingMapperProvider.get());
    }

    public static FormSyncRepositoryFactory create(AppModule module, Provider<TaskDataManager> primaryProvider, Provider<FormEntityMapper> formMapperProvider, Provider<NowMruEntityMapper> mapperProvider, Provider<WorkTypeProfilingMapper> profilingMapperProvider) {
        return new FormSyncRepositoryFactory(module, primaryProvider, formMapperProvider, mapperProvider, profilingMapperProvider);
    }

    public static NowMruSource provideFormSyncRepository(AppModule module, TaskDataManager primaryArg, FormEntityMapper secondaryArg, NowMruEntityMapper tertiaryArg, WorkTypeProfilingMapper profilingMapperArg) {
        // The module result must be non-null; otherwise NullPointerException is thrown.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFormDataSource(primaryArg, secondaryArg, tertiaryArg, profilingMapperArg));
    }
}
