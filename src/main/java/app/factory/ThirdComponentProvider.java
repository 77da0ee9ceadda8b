package app.factory;

import javax.inject.Provider;
import app.audio.AudioState;
import dagger.internal.Preconditions;

public final class ThirdComponentProvider implements Provider {
    public static AudioState provide(ComponentFactory factory) {
        // Returns b.d applied to a new AudioState from the factory.
        return Preconditions.checkNotNullFromProvides(factory.thirdComponent());
    }
}
