/*
 * Supplies a ProfilingFormatter from AppModule.provideProfilingFormatter, which takes no
 * arguments; get only calls the static provide with the stored module.
 */
package app.di2;

import com.brilatro.android.data.utils.ProfilingFormatter;
import javax.inject.Provider;

public final class UtilsFactory2 implements Provider {
    private final AppModule module;

    public UtilsFactory2(AppModule appModule) {
        this.module = appModule;
    }

    public static UtilsFactory2 create(AppModule appModule) {
        return new UtilsFactory2(appModule);
    }

    public static ProfilingFormatter provide(AppModule appModule) {
        // A null formatter from the module raises NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(appModule.provideProfilingFormatter());
    }

    @Override
    public ProfilingFormatter get() {
        return provide(module);
    }
}
