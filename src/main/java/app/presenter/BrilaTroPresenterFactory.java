package app.presenter;

import c7.a_2;

import com.brilatro.android.presenter.BrilaTroPresenter;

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

public final class BrilaTroPresenterFactory implements a_2 {
    private final a_2<UseCase> accountProvider;
    private final a_2<PerformLoginUseCase> sessionProvider;
    private final a_2<GetVersionUseCase> userProvider;
    private final a_2<RepositoryTask> storageProvider;
    private final a_2<RefreshAction> navigatorProvider;
    private final a_2<ServerUrlTask> settingsProvider;
    private final a_2<Preferences> prefProvider;
    private final a_2<GatewayVersionTask> languageProvider;
    private final a_2<ItemUpdateTask> loginUseCaseProvider;
    private final a_2<SettingsActionTask> deviceProvider;

    public BrilaTroPresenterFactory(a_2<UseCase> accountProvider, a_2<PerformLoginUseCase> sessionProvider, a_2<GetVersionUseCase> userProvider, a_2<RepositoryTask> storageProvider, a_2<RefreshAction> navigatorProvider, a_2<ServerUrlTask> settingsProvider, a_2<Preferences> prefProvider, a_2<GatewayVersionTask> languageProvider, a_2<ItemUpdateTask> loginUseCaseProvider, a_2<SettingsActionTask> deviceProvider) {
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

    public static BrilaTroPresenterFactory create(a_2<UseCase> accountProvider, a_2<PerformLoginUseCase> sessionProvider, a_2<GetVersionUseCase> userProvider, a_2<RepositoryTask> storageProvider, a_2<RefreshAction> navigatorProvider, a_2<ServerUrlTask> settingsProvider, a_2<Preferences> prefProvider, a_2<GatewayVersionTask> languageProvider, a_2<ItemUpdateTask> loginUseCaseProvider, a_2<SettingsActionTask> deviceProvider) {
        return new BrilaTroPresenterFactory(accountProvider, sessionProvider, userProvider, storageProvider, navigatorProvider, settingsProvider, prefProvider, languageProvider, loginUseCaseProvider, deviceProvider);
    }

    public static BrilaTroPresenter createBrilaTroPresenter(UseCase accountProvider, PerformLoginUseCase sessionProvider, GetVersionUseCase userProvider, RepositoryTask storageProvider, RefreshAction navigatorProvider, ServerUrlTask settingsProvider, Preferences prefProvider, GatewayVersionTask languageProvider, ItemUpdateTask loginUseCaseProvider, SettingsActionTask deviceProvider) {
        return new BrilaTroPresenter(accountProvider, sessionProvider, userProvider, storageProvider, navigatorProvider, settingsProvider, prefProvider, languageProvider, loginUseCaseProvider, deviceProvider);
    }

    @Override
    public BrilaTroPresenter get() {
        return createBrilaTroPresenter(accountProvider.get(), sessionProvider.get(), userProvider.get(), storageProvider.get(), navigatorProvider.get(), settingsProvider.get(), prefProvider.get(), languageProvider.get(), loginUseCaseProvider.get(), deviceProvider.get());
    }
}
