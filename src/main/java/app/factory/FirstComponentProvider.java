package app.factory;

import javax.inject.Provider;
import app.components.FirstComponent;
import dagger.internal.Preconditions;

public final class FirstComponentProvider implements Provider {
    public static FirstComponent provide(ComponentFactory factory) {
        // Builds a new FirstComponent on every call and returns b.d's result.
        return Preconditions.checkNotNullFromProvides(factory.firstComponent());
    }
}
