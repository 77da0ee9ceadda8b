/*
 * Supplies a Context from the component's createAppContext, which takes no inputs, so this factory
 * needs no other provider.
 */
package app.di4;

import android.content.Context;

import javax.inject.Provider;

public final class ContextFactory2 implements Provider {
    private final AppComponent component;

    public ContextFactory2(AppComponent component) {
        this.component = component;
    }

    public static ContextFactory2 create(AppComponent component) {
        return new ContextFactory2(component);
    }

    public static Context provideContext(AppComponent component) {
        // If the component returns null, a NullPointerException is thrown here and the null is
        // never injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createAppContext());
    }

    @Override
    public Context get() {
        return provideContext(component);
    }
}
