package app.factory;

import c7.a_2;
import app.components.FirstComponent;
import r6.b;

public final class FirstComponentProvider implements a_2 {
    public static FirstComponent provide(ComponentFactory factory) {
        // Builds a new FirstComponent on every call and returns b.d's result.
        return b.d(factory.firstComponent());
    }
}
