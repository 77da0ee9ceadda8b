/*
 * Supplies FirstComponent through the javax.inject Provider interface. Each get calls
 * ComponentFactory.firstComponent for a new instance, and checkNotNullFromProvides throws if that
 * returns null.
 */
package app.factory;

import javax.inject.Provider;
import app.components.FirstComponent;
import dagger.internal.Preconditions;

public final class FirstComponentProvider implements Provider {
    private final ComponentFactory module;

    public FirstComponentProvider(ComponentFactory module) {
        this.module = module;
    }

    @Override
    public FirstComponent get() {
        return provide(module);
    }

    public static FirstComponent provide(ComponentFactory factory) {
        return Preconditions.checkNotNullFromProvides(factory.firstComponent());
    }
}
