package app.di2;

import c7.a_2;
import com.brilatro.android.data.entity.mapper.FormEntityMapper;
import com.brilatro.android.data.entity.mapper.NowMruEntityMapper;
import com.brilatro.android.data.entity.mapper.WorkTypeProfilingMapper;
import app.prefs.NowMruSource;
import app.repository.TaskDataManager;

/**
 * Supplies a NowMruSource built by AppModule.provideFormDataSource from a TaskDataManager and
 * three entity mappers.
 */
public final class FormSyncRepositoryFactory implements a_2<NowMruSource> {
    private final AppModule module;
    private final a_2<TaskDataManager> primaryProvider;
    private final a_2<FormEntityMapper> formMapperProvider;
    private final a_2<NowMruEntityMapper> mapperProvider;
    private final a_2<WorkTypeProfilingMapper> profilingMapperProvider;

    public FormSyncRepositoryFactory(AppModule module, a_2<TaskDataManager> primaryProvider, a_2<FormEntityMapper> formMapperProvider, a_2<NowMruEntityMapper> mapperProvider, a_2<WorkTypeProfilingMapper> profilingMapperProvider) {
        this.module = module;
        this.primaryProvider = primaryProvider;
        this.formMapperProvider = formMapperProvider;
        this.mapperProvider = mapperProvider;
        this.profilingMapperProvider = profilingMapperProvider;
    }

    @Override
    public NowMruSource get() {
        // All four providers are queried on each call, in constructor order. The mapper types all
        // differ, so swapping two providers fails to compile instead of silently miswiring.
        return provideFormSyncRepository(module, primaryProvider.get(), formMapperProvider.get(), mapperProvider.get(), profilingMapperProvider.get());
    }

    public static FormSyncRepositoryFactory create(AppModule module, a_2<TaskDataManager> primaryProvider, a_2<FormEntityMapper> formMapperProvider, a_2<NowMruEntityMapper> mapperProvider, a_2<WorkTypeProfilingMapper> profilingMapperProvider) {
        return new FormSyncRepositoryFactory(module, primaryProvider, formMapperProvider, mapperProvider, profilingMapperProvider);
    }

    /**
     * The parameter names here differ from the field names. Only their order matters, and it
     * matches provideFormDataSource.
     */
    public static NowMruSource provideFormSyncRepository(AppModule module, TaskDataManager primaryArg, FormEntityMapper secondaryArg, NowMruEntityMapper tertiaryArg, WorkTypeProfilingMapper profilingMapperArg) {
        return r6.b.d(module.provideFormDataSource(primaryArg, secondaryArg, tertiaryArg, profilingMapperArg));
    }
}
