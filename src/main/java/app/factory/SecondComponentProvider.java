package app.factory;

import c7.a_2;
import app.audio.SecondComponent;
import r6.b;

public final class SecondComponentProvider implements a_2 {
    public static SecondComponent provide(ComponentFactory factory) {
        // Same pattern, but the component gets the factory's audioService.
        return b.d(factory.secondComponent());
    }
}
