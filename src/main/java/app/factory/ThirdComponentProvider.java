/*
 * Supplies AudioState through Provider, and each get returns a new instance from thirdComponent.
 * The static provide method does the same null check without needing a Provider instance.
 */
package app.factory;

import javax.inject.Provider;
import app.audio.AudioState;
import dagger.internal.Preconditions;

public final class ThirdComponentProvider implements Provider {
    private final ComponentFactory module;

    public ThirdComponentProvider(ComponentFactory module) {
        this.module = module;
    }

    @Override
    public AudioState get() {
        return provide(module);
    }

    public static AudioState provide(ComponentFactory factory) {
        return Preconditions.checkNotNullFromProvides(factory.thirdComponent());
    }
}
