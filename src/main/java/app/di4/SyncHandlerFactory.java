package app.di4;

import android.content.Context;

import c7.a_2;

import com.brilatro.android.data.sync.SyncManager;

import sync.SyncHandler;

/**
 * Supplies the SyncHandler that AppComponent.createSyncScheduler builds from a Context and a
 * SyncManager.
 */
public final class SyncHandlerFactory implements a_2 {
    private final AppComponent component;

    private final a_2<Context> contextProvider;

    private final a_2<SyncManager> syncManagerProvider;

    public SyncHandlerFactory(AppComponent component,
                              a_2<Context> contextProvider,
                              a_2<SyncManager> syncManagerProvider) {
        this.component = component;
        this.contextProvider = contextProvider;
        this.syncManagerProvider = syncManagerProvider;
    }

    public static SyncHandlerFactory create(AppComponent component,
                                            a_2<Context> contextProvider,
                                     a_2<SyncManager> syncManagerToProvider) {
        return new SyncHandlerFactory(component, contextProvider, syncManagerToProvider);
    }

    /**
     * The result of createSyncScheduler passes through r6.b.d before it is returned.
     */
    public static SyncHandler provideSyncHandler(AppComponent component, Context context, SyncManager syncManager) {
        return r6.b.d(component.createSyncScheduler(context, syncManager));
    }

    /**
     * The Context provider is resolved before the SyncManager provider, and both are resolved
     * again on every call.
     */
    @Override
    public SyncHandler get() {
        return provideSyncHandler(component, contextProvider.get(), syncManagerProvider.get());
    }
}
