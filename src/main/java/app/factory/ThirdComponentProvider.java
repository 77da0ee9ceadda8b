package app.factory;

import c7.a_2;
import app.audio.AudioState;
import r6.b;

public final class ThirdComponentProvider implements a_2 {
    public static AudioState provide(ComponentFactory factory) {
        // Returns b.d applied to a new AudioState from the factory.
        return b.d(factory.thirdComponent());
    }
}
