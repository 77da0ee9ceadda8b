/*
 * Supplies a SyncManager assembled by the component's createSyncManager from eight dependencies: a
 * Context, Preferences, a SyncHelper, an ApprovalTaskSource, a SyncTask, an OptionsSource, a
 * ReadRepository and a ModeRepository. Providers are stored at construction. Each get() resolves
 * all of them in order and passes them through the static provideSyncManager, which adds a null
 * check on the component's result. ModeRepository, SyncTask and ApprovalTaskSource are also the
 * output types of other factories in this package.
 */
package app.di4;

import android.content.Context;

import app.prefs.ApprovalTaskSource;
import app.prefs.ModeRepository;
import app.prefs.OptionsSource;
import app.prefs.Preferences;
import app.prefs.ReadRepository;
import app.prefs.SyncTask;

import javax.inject.Provider;

import com.brilatro.android.data.sync.SyncHelper;
import com.brilatro.android.data.sync.SyncManager;

public final class SyncManagerFactory2 implements Provider {
    /**
     * Receiver of createSyncManager. It is shared by every get() call.
     */
    private final AppComponent component;

    private final Provider<Context> contextProvider;

    private final Provider<Preferences> dataSourceProvider;

    private final Provider<SyncHelper> syncSchedulerProvider;

    /**
     * Its value fills the userRepository argument of createSyncManager. The ApprovalTaskSource
     * type decides which binding is injected here.
     */
    private final Provider<ApprovalTaskSource> userRepositoryProvider;

    /**
     * Its value fills the templateRepository argument. The SyncTask type decides the binding.
     */
    private final Provider<SyncTask> templateRepositoryProvider;

    private final Provider<OptionsSource> settingsRepositoryProvider;

    private final Provider<ReadRepository> readRepositoryProvider;

    /**
     * Resolved last in get(), after the other seven dependencies.
     */
    private final Provider<ModeRepository> sessionRepositoryProvider;

    public SyncManagerFactory2(AppComponent component,
                               Provider<Context> contextProvider,
                               Provider<Preferences> dataSourceProvider,
                               Provider<SyncHelper> syncSchedulerProvider,
                               Provider<ApprovalTaskSource> userRepositoryProvider,
                               Provider<SyncTask> templateRepositoryProvider,
                               Provider<OptionsSource> settingsRepositoryProvider,
                               Provider<ReadRepository> readRepositoryProvider,
                               Provider<ModeRepository> sessionRepositoryProvider) {
        // Stores providers only. No SyncManager dependency is built until get().
        this.component = component;
        this.contextProvider = contextProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.syncSchedulerProvider = syncSchedulerProvider;
        this.userRepositoryProvider = userRepositoryProvider;
        this.templateRepositoryProvider = templateRepositoryProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.readRepositoryProvider = readRepositoryProvider;
        this.sessionRepositoryProvider = sessionRepositoryProvider;
    }

    /**
     * Static form of the constructor, with the same nine arguments in the same order.
     */
    public static SyncManagerFactory2 create(AppComponent component,
                                             Provider<Context> contextProvider,
                                             Provider<Preferences> dataSourceProvider,
                                             Provider<SyncHelper> syncSchedulerProvider,
                                             Provider<ApprovalTaskSource> userRepositoryProvider,
                                             Provider<SyncTask> templateRepositoryProvider,
                                             Provider<OptionsSource> settingsRepositoryProvider,
                                             Provider<ReadRepository> readRepositoryProvider,
                                             Provider<ModeRepository> sessionRepositoryProvider) {
        return new SyncManagerFactory2(component, contextProvider, dataSourceProvider, syncSchedulerProvider, userRepositoryProvider, templateRepositoryProvider, settingsRepositoryProvider, readRepositoryProvider, sessionRepositoryProvider);
    }

    /**
     * Forwards the eight values in the order received. The component is only the call receiver.
     */
    public static SyncManager provideSyncManager(AppComponent component,
                                                 Context context,
                                                 Preferences dataSource,
                                                 SyncHelper syncScheduler,
                                                 ApprovalTaskSource userRepository,
                                                 SyncTask templateRepository,
                                                 OptionsSource settingsRepository,
                                                 ReadRepository readRepository,
                                                 ModeRepository sessionRepository) {
        // A null SyncManager from the component becomes a NullPointerException here and is never
        // injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(component.createSyncManager(context, dataSource, syncScheduler, userRepository, templateRepository, settingsRepository, readRepository, sessionRepository));
    }

    @Override
    public SyncManager get() {
        // If any provider throws, the call ends before createSyncManager runs, and the values
        // already resolved are discarded along with their locals.
        return provideSyncManager(component, contextProvider.get(), dataSourceProvider.get(), syncSchedulerProvider.get(), userRepositoryProvider.get(), templateRepositoryProvider.get(), settingsRepositoryProvider.get(), readRepositoryProvider.get(), sessionRepositoryProvider.get());
    }
}
