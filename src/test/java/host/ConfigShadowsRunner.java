package host;

import java.util.Arrays;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * AppRunner, plus the shadows a test class names in its {@code @Config(shadows = ...)} (AppRunner's
 * getExtraShadows gives only its own, so those of @Config are not applied): e.g. the audio
 * hardware of stubs/audiodevice.
 */
public class ConfigShadowsRunner extends AppRunner {

    public ConfigShadowsRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] own = super.getExtraShadows(method);
        Config config = ((org.robolectric.RobolectricTestRunner.RobolectricFrameworkMethod) method)
                .getConfiguration().get(Config.class);
        Class<?>[] all = Arrays.copyOf(own, own.length + config.shadows().length);
        System.arraycopy(config.shadows(), 0, all, own.length, config.shadows().length);
        return all;
    }
}
