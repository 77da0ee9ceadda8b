/*
 * Supplies a FileUtils by passing a Context, taken from an injected provider, to the component's
 * createFileStorage and refusing a null result.
 */
package app.di4;

import android.content.Context;

import javax.inject.Provider;

import com.brilatro.android.data.utils.FileUtils;

public final class AppUtilsFactory implements Provider {
    private final AppComponent component;

    private final Provider<Context> contextProvider;

    public AppUtilsFactory(AppComponent component, Provider<Context> contextProvider) {
        this.component = component;
        this.contextProvider = contextProvider;
    }

    public static AppUtilsFactory create(AppComponent component, Provider<Context> contextProvider) {
        return new AppUtilsFactory(component, contextProvider);
    }

    public static FileUtils provideAppUtils(AppComponent component, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createFileStorage(context));
    }

    @Override
    public FileUtils get() {
        // Nothing is cached here, so each call pulls a Context and runs createFileStorage again.
        return provideAppUtils(component, contextProvider.get());
    }
}
