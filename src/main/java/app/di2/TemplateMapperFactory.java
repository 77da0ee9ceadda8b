/*
 * Supplies a TemplateInfoEntityMapper from AppModule.provideTemplateInfoEntityMapper, which takes
 * no dependencies, so the factory holds only the module.
 */
package app.di2;

import javax.inject.Provider;
import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;

public final class TemplateMapperFactory implements Provider<TemplateInfoEntityMapper> {
    private final AppModule module;

    public TemplateMapperFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public TemplateInfoEntityMapper get() {
        // Calls the module on every get(); nothing is cached here.
        return provideTemplateMapper(module);
    }

    public static TemplateMapperFactory create(AppModule module) {
        return new TemplateMapperFactory(module);
    }

    public static TemplateInfoEntityMapper provideTemplateMapper(AppModule module) {
        // A null result from the module throws NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideTemplateInfoEntityMapper());
    }
}
