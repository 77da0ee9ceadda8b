/*
 * Builds app.presenter.LoginPresenter from eight injected providers. create or the constructor
 * stores them, and each get call resolves every provider in field order and passes the values to
 * createLoginPresenter, which calls the presenter's constructor. Arguments are matched by position
 * only, so the eighth value is what the presenter keeps as userUseCase. Every parameter list here
 * must keep the constructor's order.
 */
package app.presenter;

import javax.inject.Provider;

import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.support.Navigator;
import app.tasks.ArrayFieldTask;
import app.tasks.GetViewModeUseCase;
import app.tasks.ItemUpdateTask;
import app.tasks.PerformLoginUseCase;
import app.tasks.UseCase;

/**
 * Implements the raw Provider type, so get can return LoginPresenter while still satisfying the
 * erased Object result.
 */
public final class LoginPresenterFactory implements Provider {
    private final Provider<ArrayFieldTask> languageProvider;
    private final Provider<GetViewModeUseCase> accountProvider;
    private final Provider<UseCase> storageProvider;
    /**
     * prefProvider supplies the Navigator and navigatorProvider the Preferences; by position they
     * become the presenter's fourth and fifth arguments.
     */
    private final Provider<Navigator> prefProvider;
    private final Provider<Preferences> navigatorProvider;
    private final Provider<PerformLoginUseCase> userProvider;
    private final Provider<TaskLocalDataSource> accountManagerProvider;
    private final Provider<ItemUpdateTask> sessionProvider;

    public LoginPresenterFactory(Provider<ArrayFieldTask> languageProvider, Provider<GetViewModeUseCase> accountProvider, Provider<UseCase> storageProvider, Provider<Navigator> prefProvider, Provider<Preferences> navigatorProvider, Provider<PerformLoginUseCase> userProvider, Provider<TaskLocalDataSource> accountManagerProvider, Provider<ItemUpdateTask> sessionProvider) {
        this.languageProvider = languageProvider;
        this.accountProvider = accountProvider;
        this.storageProvider = storageProvider;
        this.prefProvider = prefProvider;
        this.navigatorProvider = navigatorProvider;
        this.userProvider = userProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.sessionProvider = sessionProvider;
    }

    public static LoginPresenterFactory create(Provider<ArrayFieldTask> languageProvider, Provider<GetViewModeUseCase> accountProvider, Provider<UseCase> storageProvider, Provider<Navigator> prefProvider, Provider<Preferences> navigatorProvider, Provider<PerformLoginUseCase> userProvider, Provider<TaskLocalDataSource> accountManagerProvider, Provider<ItemUpdateTask> sessionProvider) {
        return new LoginPresenterFactory(languageProvider, accountProvider, storageProvider, prefProvider, navigatorProvider, userProvider, accountManagerProvider, sessionProvider);
    }

    /**
     * Bypasses the providers, so a caller holding the eight dependencies can build a presenter
     * directly.
     */
    public static LoginPresenter createLoginPresenter(ArrayFieldTask languageProvider, GetViewModeUseCase accountProvider, UseCase storageProvider, Navigator prefProvider, Preferences navigatorProvider, PerformLoginUseCase userProvider, TaskLocalDataSource accountManagerProvider, ItemUpdateTask sessionProvider) {
        return new LoginPresenter(languageProvider, accountProvider, storageProvider, prefProvider, navigatorProvider, userProvider, accountManagerProvider, sessionProvider);
    }

    @Override
    public LoginPresenter get() {
        // Resolves every provider on each call, so each get returns a new presenter.
        return createLoginPresenter(languageProvider.get(), accountProvider.get(), storageProvider.get(), prefProvider.get(), navigatorProvider.get(), userProvider.get(), accountManagerProvider.get(), sessionProvider.get());
    }
}
