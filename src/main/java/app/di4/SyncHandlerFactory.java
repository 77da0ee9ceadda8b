/*
 * Supplies a SyncHandler built by the component from a Context and a SyncManager, each resolved
 * from its provider on every get(). If createSyncHandler returns null, a NullPointerException is
 * thrown.
 */
package app.di4;

import android.content.Context;

import javax.inject.Provider;

import com.brilatro.android.data.sync.SyncManager;

import app.sync.SyncHandler;

public final class SyncHandlerFactory implements Provider {
    private final AppComponent component;

    private final Provider<Context> contextProvider;

    private final Provider<SyncManager> syncManagerProvider;

    public SyncHandlerFactory(AppComponent component,
                              Provider<Context> contextProvider,
                              Provider<SyncManager> syncManagerProvider) {
        this.component = component;
        this.contextProvider = contextProvider;
        this.syncManagerProvider = syncManagerProvider;
    }

    public static SyncHandlerFactory create(AppComponent component,
                                            Provider<Context> contextProvider,
                                     Provider<SyncManager> syncManagerToProvider) {
        // The third argument is passed through unchanged as the SyncManager provider.
        return new SyncHandlerFactory(component, contextProvider, syncManagerToProvider);
    }

    public static SyncHandler provideSyncHandler(AppComponent component, Context context, SyncManager syncManager) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createSyncHandler(context, syncManager));
    }

    @Override
    public SyncHandler get() {
        // The Context is resolved before the SyncManager, so a failing context provider stops the
        // SyncManager from being built.
        return provideSyncHandler(component, contextProvider.get(), syncManagerProvider.get());
    }
}
