/*
 * Builds a presenter from ten injected providers. The constructor or the static create method
 * stores the providers, and each get call resolves all ten in field order and hands the values to
 * createBrilaTroPresenter, which calls the presenter's constructor. The LoginPresenter made here
 * is the one imported from com.brilatro.android.presenter, because a single-type import takes
 * precedence over the same-named class in app.presenter. Values are passed purely by position, so
 * every parameter list must keep the order that constructor expects.
 */
package app.presenter;

import javax.inject.Provider;

import com.brilatro.android.presenter.LoginPresenter;

import app.prefs.Preferences;
import app.tasks.GatewayVersionTask;
import app.tasks.GetVersionUseCase;
import app.tasks.ItemUpdateTask;
import app.tasks.PerformLoginUseCase;
import app.tasks.RefreshAction;
import app.tasks.RepositoryTask;
import app.tasks.ServerUrlTask;
import app.tasks.SettingsActionTask;
import app.tasks.UseCase;

/**
 * Implements the raw Provider type, so get can narrow its return type to LoginPresenter and still
 * satisfy the interface's erased Object result.
 */
public final class BrilaTroPresenterFactory implements Provider {
    private final Provider<UseCase> accountProvider;
    private final Provider<PerformLoginUseCase> sessionProvider;
    private final Provider<GetVersionUseCase> userProvider;
    private final Provider<RepositoryTask> storageProvider;
    private final Provider<RefreshAction> navigatorProvider;
    private final Provider<ServerUrlTask> settingsProvider;
    private final Provider<Preferences> prefProvider;
    private final Provider<GatewayVersionTask> languageProvider;
    private final Provider<ItemUpdateTask> loginUseCaseProvider;
    private final Provider<SettingsActionTask> deviceProvider;

    /**
     * Only stores the providers without calling them, so no dependency is created until get runs.
     */
    public BrilaTroPresenterFactory(Provider<UseCase> accountProvider, Provider<PerformLoginUseCase> sessionProvider, Provider<GetVersionUseCase> userProvider, Provider<RepositoryTask> storageProvider, Provider<RefreshAction> navigatorProvider, Provider<ServerUrlTask> settingsProvider, Provider<Preferences> prefProvider, Provider<GatewayVersionTask> languageProvider, Provider<ItemUpdateTask> loginUseCaseProvider, Provider<SettingsActionTask> deviceProvider) {
        this.accountProvider = accountProvider;
        this.sessionProvider = sessionProvider;
        this.userProvider = userProvider;
        this.storageProvider = storageProvider;
        this.navigatorProvider = navigatorProvider;
        this.settingsProvider = settingsProvider;
        this.prefProvider = prefProvider;
        this.languageProvider = languageProvider;
        this.loginUseCaseProvider = loginUseCaseProvider;
        this.deviceProvider = deviceProvider;
    }

    /**
     * Static equivalent of the constructor, so wiring code can build the factory without using
     * new.
     */
    public static BrilaTroPresenterFactory create(Provider<UseCase> accountProvider, Provider<PerformLoginUseCase> sessionProvider, Provider<GetVersionUseCase> userProvider, Provider<RepositoryTask> storageProvider, Provider<RefreshAction> navigatorProvider, Provider<ServerUrlTask> settingsProvider, Provider<Preferences> prefProvider, Provider<GatewayVersionTask> languageProvider, Provider<ItemUpdateTask> loginUseCaseProvider, Provider<SettingsActionTask> deviceProvider) {
        return new BrilaTroPresenterFactory(accountProvider, sessionProvider, userProvider, storageProvider, navigatorProvider, settingsProvider, prefProvider, languageProvider, loginUseCaseProvider, deviceProvider);
    }

    /**
     * Bypasses the providers entirely, so a caller that already holds the ten dependencies can
     * build a presenter directly.
     */
    public static LoginPresenter createBrilaTroPresenter(UseCase accountProvider, PerformLoginUseCase sessionProvider, GetVersionUseCase userProvider, RepositoryTask storageProvider, RefreshAction navigatorProvider, ServerUrlTask settingsProvider, Preferences prefProvider, GatewayVersionTask languageProvider, ItemUpdateTask loginUseCaseProvider, SettingsActionTask deviceProvider) {
        return new LoginPresenter(accountProvider, sessionProvider, userProvider, storageProvider, navigatorProvider, settingsProvider, prefProvider, languageProvider, loginUseCaseProvider, deviceProvider);
    }

    @Override
    public LoginPresenter get() {
        // Calls get on every provider each time, so each call returns a new presenter; whether its
        // dependencies are shared depends on how each provider is scoped.
        return createBrilaTroPresenter(accountProvider.get(), sessionProvider.get(), userProvider.get(), storageProvider.get(), navigatorProvider.get(), settingsProvider.get(), prefProvider.get(), languageProvider.get(), loginUseCaseProvider.get(), deviceProvider.get());
    }
}
