/*
 * Sets three dependencies on an AudioService using values drawn from one ComponentFactory. A
 * caller gets a Builder, supplies the factory through withAudioModule, then calls build. inject
 * then passes the service to injectMembers, which asks three provider classes for values from that
 * factory and writes each one through an AudioServiceWiring setter.
 */
package app.audio.inject;

import com.brilatro.android.audio.service.AudioService;
import com.brilatro.android.audio.service.AudioServiceWiring;

import app.factory.ComponentFactory;
import app.factory.FirstComponentProvider;
import app.factory.SecondComponentProvider;
import app.factory.ThirdComponentProvider;

public final class AudioServiceInjectorImpl implements AudioServiceInjector {
  private final ComponentFactory audioModule;

  private AudioServiceInjectorImpl(ComponentFactory builder) {
    this.audioModule = builder;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AudioService audioService) {
    injectMembers(audioService);
  }

  private AudioService injectMembers(AudioService audioService) {
    // Providers and setters are not paired by number: the third provider feeds setServiceO and the
    // second provider feeds setServiceP.
    AudioServiceWiring.setServiceN(audioService, FirstComponentProvider.provide(audioModule));
    AudioServiceWiring.setServiceO(audioService, ThirdComponentProvider.provide(audioModule));
    AudioServiceWiring.setServiceP(audioService, SecondComponentProvider.provide(audioModule));
    return audioService;
  }

  public static final class Builder {
    private ComponentFactory audioModule;

    private Builder() {
    }

    public Builder withAudioModule(ComponentFactory audioModule) {
      this.audioModule = dagger.internal.Preconditions.checkNotNull(audioModule);
      return this;
    }

    public AudioServiceInjector build() {
      // Throws if withAudioModule was never called, so an injector never exists without a factory.
      dagger.internal.Preconditions.checkBuilderRequirement(audioModule, ComponentFactory.class);
      return new AudioServiceInjectorImpl(audioModule);
    }
  }
}
