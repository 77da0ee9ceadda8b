package host;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import android.app.Application;
import android.app.Instrumentation;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Robolectric's runner, plus the host's part that comes before the Application is created, as on a
 * device where the app starts in a fresh process: the AndroidKeyStore (stand-in in stubs/keystore),
 * which the secure preferences made in the Application's onCreate need, and no WorkManager left
 * from an earlier test in this JVM, nor androidx.startup's record of having started one (the app's
 * start initializes its own through androidx.startup), nor the sign-out listener
 * and token source an earlier test's OpenID sign-in left in the app's statics, nor its database and
 * task cache singletons (each test has new app files); the process named after the package
 * (HostInstrumentation); and the sync requests Robolectric does not take (HostContentResolver).
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** The JVM's handler of uncaught exceptions before the app's start put its crash reporter's there. */
    private Thread.UncaughtExceptionHandler uncaught;

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        uncaught = Thread.getDefaultUncaughtExceptionHandler();
        sandbox.bootstrappedClass(keystore.AndroidKeyStoreProvider.class).getMethod("install").invoke(null);
        Class<?> workManager = sandbox.bootstrappedClass(androidx.work.impl.WorkManagerImpl.class);
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field instance = workManager.getDeclaredField(name);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field initializer = sandbox.bootstrappedClass(androidx.startup.AppInitializer.class).getDeclaredField("sInstance");
        initializer.setAccessible(true);
        initializer.set(null, null);
        for (Class<?> single : new Class<?>[]{database.DatabaseManager.class, app.repository.TaskCache.class}) {
            Field instance = sandbox.bootstrappedClass(single).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        sandbox.bootstrappedClass(app.tasks.LogoutTask.class).getField("listener").set(null, null);
        Class<?> headers = sandbox.bootstrappedClass(app.auth.AuthHeaderProvider.class);
        headers.getMethod("setDelegate", sandbox.bootstrappedClass(app.token.TokenProvider.class))
                .invoke(headers.getField("INSTANCE").get(null), (Object) null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * The process ends with the test: a test run after it (an app test or not) finds neither its
     * database nor its task cache, which still hold what its syncs stored, nor the subscribers its
     * screens left on the app's event buses (a screen of its still alive would answer the next
     * test's events), nor its mark of an OpenID sign-in done, nor a service start it handed to a
     * worker that never ran, nor the crash
     * reporter its start installed (AppCenter ends the JVM on an uncaught exception), nor the system
     * event receiver that its screens registered on its own application, nor the file provider's
     * roots, which name its folders.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        Thread.setDefaultUncaughtExceptionHandler(uncaught);
        ClassLoader sandbox = bootstrappedMethod.getDeclaringClass().getClassLoader();
        try {
            for (String single : new String[]{"database.DatabaseManager", "app.repository.TaskCache",
                    "com.brilatro.android.receiver.SystemEventReceiver"}) {
                Field instance = sandbox.loadClass(single).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Class<?> rxSubject = sandbox.loadClass("rx.subjects.Subject");
            for (String[] bus : new String[][]{{"events.EventBus", "DEFAULT"}, {"events.AppContext", "INSTANCE"}}) {
                Object fresh = sandbox.loadClass("rx.subjects.SerializedSubject").getConstructor(rxSubject)
                        .newInstance(sandbox.loadClass("rx.subjects.PublishSubject").getMethod("create").invoke(null));
                set(field(sandbox.loadClass(bus[0]), bus[1]).get(null), "bus", fresh);
            }
            set(field(sandbox.loadClass("events.MobileEventBus"), "BUS").get(null), "actual",
                    sandbox.loadClass("io.reactivex.subjects.PublishSubject").getMethod("create").invoke(null));
            sandbox.loadClass("com.brilatro.android.BrilaTroGoApplication").getField("isReady").set(null, false);
            ((java.util.Collection<?>) field(sandbox.loadClass("com.brilatro.android.data.StartServiceFromForegroundV12"),
                    "intents").get(null)).clear();
            ((java.util.Map<?, ?>) field(sandbox.loadClass("androidx.core.content.FileProvider"), "sCache").get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
        field(owner.getClass(), name).set(owner, value);
    }

    /** The test's own shadows (its {@code @Config}), HostContentResolver and HostInstrumentation. */
    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] own = super.getExtraShadows(method);
        Class<?>[] all = java.util.Arrays.copyOf(own, own.length + 2);
        all[own.length] = HostContentResolver.class;
        all[own.length + 1] = HostInstrumentation.class;
        return all;
    }

    /**
     * On a device the app's process is named after its package (ApplicationInfo.processName);
     * Robolectric leaves that unset from SDK 28 on, and WorkManager runs work in the process only
     * when it is the app's default process, the one so named. Named before the Application starts.
     */
    @Implements(Instrumentation.class)
    public static class HostInstrumentation extends ShadowInstrumentation {
        @Implementation
        protected void callApplicationOnCreate(Application application) {
            application.getApplicationInfo().processName = application.getPackageName();
            application.onCreate();
        }
    }
}
