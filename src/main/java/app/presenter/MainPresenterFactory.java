package app.presenter;

import c7.a_2;

import app.prefs.Preferences;
import app.tasks.FetchFilteredUseCase;
import app.tasks.FlagPairTask;
import app.tasks.FlagPairTask2;
import app.tasks.FlagTask2;
import app.tasks.FlagTask3;
import app.tasks.LoadTask;
import app.tasks.RefreshAction;
import app.tasks.StringArrayTask;
import app.tasks.SyncFlagAction;
import app.tasks.TimestampTask;

/**
 * Builds a SettingsPresenter from eleven providers. Each get() takes a fresh value from every
 * provider and makes a new presenter.
 */
public final class MainPresenterFactory implements a_2<SettingsPresenter> {
  /**
   * This field supplies the LoadTask, the first constructor argument.
   */
  private final a_2<LoadTask> provider;

  private final a_2<TimestampTask> timestampProvider;

  private final a_2<FlagTask3> flagTask3Provider;

  private final a_2<FlagTask2> flagTask2Provider;

  private final a_2<StringArrayTask> stringArrayTaskProvider;

  private final a_2<FlagPairTask> flagPairTaskProvider;

  private final a_2<RefreshAction> refreshActionProvider;

  private final a_2<SyncFlagAction> syncFlagActionProvider;

  private final a_2<Preferences> preferencesProvider;

  private final a_2<FetchFilteredUseCase> fetchFilteredUseCaseProvider;

  private final a_2<FlagPairTask2> flagPairTask2Provider;

  public MainPresenterFactory(a_2<LoadTask> provider,
      a_2<TimestampTask> timestampProvider, a_2<FlagTask3> flagTask3Provider,
      a_2<FlagTask2> flagTask2Provider, a_2<StringArrayTask> stringArrayTaskProvider,
      a_2<FlagPairTask> flagPairTaskProvider, a_2<RefreshAction> refreshActionProvider,
      a_2<SyncFlagAction> syncFlagActionProvider, a_2<Preferences> preferencesProvider,
      a_2<FetchFilteredUseCase> fetchFilteredUseCaseProvider,
      a_2<FlagPairTask2> flagPairTask2Provider) {
    this.provider = provider;
    this.timestampProvider = timestampProvider;
    this.flagTask3Provider = flagTask3Provider;
    this.flagTask2Provider = flagTask2Provider;
    this.stringArrayTaskProvider = stringArrayTaskProvider;
    this.flagPairTaskProvider = flagPairTaskProvider;
    this.refreshActionProvider = refreshActionProvider;
    this.syncFlagActionProvider = syncFlagActionProvider;
    this.preferencesProvider = preferencesProvider;
    this.fetchFilteredUseCaseProvider = fetchFilteredUseCaseProvider;
    this.flagPairTask2Provider = flagPairTask2Provider;
  }

  public static MainPresenterFactory of(a_2<LoadTask> provider,
      a_2<TimestampTask> timestampProvider, a_2<FlagTask3> flagTask3Provider,
      a_2<FlagTask2> flagTask2Provider, a_2<StringArrayTask> stringArrayTaskProvider,
      a_2<FlagPairTask> flagPairTaskProvider, a_2<RefreshAction> refreshActionProvider,
      a_2<SyncFlagAction> syncFlagActionProvider, a_2<Preferences> preferencesProvider,
      a_2<FetchFilteredUseCase> fetchFilteredUseCaseProvider,
      a_2<FlagPairTask2> flagPairTask2Provider) {
    return new MainPresenterFactory(provider, timestampProvider, flagTask3Provider, flagTask2Provider, stringArrayTaskProvider, flagPairTaskProvider, refreshActionProvider, syncFlagActionProvider, preferencesProvider, fetchFilteredUseCaseProvider, flagPairTask2Provider);
  }

  /**
   * Parameter names do not describe their types: preferences takes a SyncFlagAction, fetchFiltered
   * takes a Preferences, and taskRef takes a FetchFilteredUseCase. Go by type and position.
   */
  public static SettingsPresenter createInstance(LoadTask taskReference,
      TimestampTask timestampReference, FlagTask3 refreshFlag, FlagTask2 openAction,
      StringArrayTask whitelistTask, FlagPairTask syncFlag, RefreshAction syncData,
      SyncFlagAction preferences, Preferences fetchFiltered, FetchFilteredUseCase taskRef,
      FlagPairTask2 controlAction) {
    // Arguments reach SettingsPresenter in exactly this order. That constructor decides what each
    // position means.
    return new SettingsPresenter(taskReference, timestampReference, refreshFlag, openAction, whitelistTask, syncFlag, syncData, preferences, fetchFiltered, taskRef, controlAction);
  }

  @Override
  public SettingsPresenter get() {
    // The providers are read in field declaration order, which must stay aligned with the
    // createInstance parameters.
    return createInstance(provider.get(), timestampProvider.get(), flagTask3Provider.get(), flagTask2Provider.get(), stringArrayTaskProvider.get(), flagPairTaskProvider.get(), refreshActionProvider.get(), syncFlagActionProvider.get(), preferencesProvider.get(), fetchFilteredUseCaseProvider.get(), flagPairTask2Provider.get());
  }
}
