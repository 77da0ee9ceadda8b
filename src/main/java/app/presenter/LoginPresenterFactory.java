package app.presenter;

import c7.a_2;

import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.support.Navigator;
import app.tasks.ArrayFieldTask;
import app.tasks.GetViewModeUseCase;
import app.tasks.ItemUpdateTask;
import app.tasks.PerformLoginUseCase;
import app.tasks.UseCase;

public final class LoginPresenterFactory implements a_2 {
    private final a_2<ArrayFieldTask> languageProvider;
    private final a_2<GetViewModeUseCase> accountProvider;
    private final a_2<UseCase> storageProvider;
    private final a_2<Navigator> prefProvider;
    private final a_2<Preferences> navigatorProvider;
    private final a_2<PerformLoginUseCase> userProvider;
    private final a_2<TaskLocalDataSource> accountManagerProvider;
    private final a_2<ItemUpdateTask> sessionProvider;

    public LoginPresenterFactory(a_2<ArrayFieldTask> languageProvider, a_2<GetViewModeUseCase> accountProvider, a_2<UseCase> storageProvider, a_2<Navigator> prefProvider, a_2<Preferences> navigatorProvider, a_2<PerformLoginUseCase> userProvider, a_2<TaskLocalDataSource> accountManagerProvider, a_2<ItemUpdateTask> sessionProvider) {
        this.languageProvider = languageProvider;
        this.accountProvider = accountProvider;
        this.storageProvider = storageProvider;
        this.prefProvider = prefProvider;
        this.navigatorProvider = navigatorProvider;
        this.userProvider = userProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.sessionProvider = sessionProvider;
    }

    public static LoginPresenterFactory create(a_2<ArrayFieldTask> languageProvider, a_2<GetViewModeUseCase> accountProvider, a_2<UseCase> storageProvider, a_2<Navigator> prefProvider, a_2<Preferences> navigatorProvider, a_2<PerformLoginUseCase> userProvider, a_2<TaskLocalDataSource> accountManagerProvider, a_2<ItemUpdateTask> sessionProvider) {
        return new LoginPresenterFactory(languageProvider, accountProvider, storageProvider, prefProvider, navigatorProvider, userProvider, accountManagerProvider, sessionProvider);
    }

    public static LoginPresenter createLoginPresenter(ArrayFieldTask languageProvider, GetViewModeUseCase accountProvider, UseCase storageProvider, Navigator prefProvider, Preferences navigatorProvider, PerformLoginUseCase userProvider, TaskLocalDataSource accountManagerProvider, ItemUpdateTask sessionProvider) {
        return new LoginPresenter(languageProvider, accountProvider, storageProvider, prefProvider, navigatorProvider, userProvider, accountManagerProvider, sessionProvider);
    }

    @Override
    public LoginPresenter get() {
        return createLoginPresenter(languageProvider.get(), accountProvider.get(), storageProvider.get(), prefProvider.get(), navigatorProvider.get(), userProvider.get(), accountManagerProvider.get(), sessionProvider.get());
    }
}
