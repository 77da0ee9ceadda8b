/*
 * Supplies SecondComponent through Provider. Each get calls secondComponent, yielding a new
 * instance built with the factory's AudioService, and a null result is rejected by
 * checkNotNullFromProvides.
 */
package app.factory;

import javax.inject.Provider;
import app.audio.SecondComponent;
import dagger.internal.Preconditions;

public final class SecondComponentProvider implements Provider {
    private final ComponentFactory module;

    public SecondComponentProvider(ComponentFactory module) {
        this.module = module;
    }

    @Override
    public SecondComponent get() {
        return provide(module);
    }

    public static SecondComponent provide(ComponentFactory factory) {
        return Preconditions.checkNotNullFromProvides(factory.secondComponent());
    }
}
