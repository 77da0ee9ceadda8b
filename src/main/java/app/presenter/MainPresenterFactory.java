/*
 * Supplies SettingsPresenter instances as a javax.inject Provider, built from eleven task, action
 * and preference providers. The constructor only stores the providers. Each get() pulls one value
 * from every provider and passes all eleven to createInstance, which calls the SettingsPresenter
 * constructor in the same order. of and createInstance are static entry points for building the
 * factory or a presenter without injection.
 */
package app.presenter;

import javax.inject.Provider;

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

public final class MainPresenterFactory implements Provider<SettingsPresenter> {
  private final Provider<LoadTask> provider;

  private final Provider<TimestampTask> timestampProvider;

  private final Provider<FlagTask3> flagTask3Provider;

  private final Provider<FlagTask2> flagTask2Provider;

  private final Provider<StringArrayTask> stringArrayTaskProvider;

  private final Provider<FlagPairTask> flagPairTaskProvider;

  private final Provider<RefreshAction> refreshActionProvider;

  private final Provider<SyncFlagAction> syncFlagActionProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<FetchFilteredUseCase> fetchFilteredUseCaseProvider;

  private final Provider<FlagPairTask2> flagPairTask2Provider;

  /**
   * No provider is called or checked here; each is first used in get().
   */
  public MainPresenterFactory(Provider<LoadTask> provider,
      Provider<TimestampTask> timestampProvider, Provider<FlagTask3> flagTask3Provider,
      Provider<FlagTask2> flagTask2Provider, Provider<StringArrayTask> stringArrayTaskProvider,
      Provider<FlagPairTask> flagPairTaskProvider, Provider<RefreshAction> refreshActionProvider,
      Provider<SyncFlagAction> syncFlagActionProvider, Provider<Preferences> preferencesProvider,
      Provider<FetchFilteredUseCase> fetchFilteredUseCaseProvider,
      Provider<FlagPairTask2> flagPairTask2Provider) {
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

  public static MainPresenterFactory of(Provider<LoadTask> provider,
      Provider<TimestampTask> timestampProvider, Provider<FlagTask3> flagTask3Provider,
      Provider<FlagTask2> flagTask2Provider, Provider<StringArrayTask> stringArrayTaskProvider,
      Provider<FlagPairTask> flagPairTaskProvider, Provider<RefreshAction> refreshActionProvider,
      Provider<SyncFlagAction> syncFlagActionProvider, Provider<Preferences> preferencesProvider,
      Provider<FetchFilteredUseCase> fetchFilteredUseCaseProvider,
      Provider<FlagPairTask2> flagPairTask2Provider) {
    return new MainPresenterFactory(provider, timestampProvider, flagTask3Provider, flagTask2Provider, stringArrayTaskProvider, flagPairTaskProvider, refreshActionProvider, syncFlagActionProvider, preferencesProvider, fetchFilteredUseCaseProvider, flagPairTask2Provider);
  }

  /**
   * Values reach the SettingsPresenter constructor strictly by position in this order; the
   * parameter names play no part in matching them.
   */
  public static SettingsPresenter createInstance(LoadTask taskReference,
      TimestampTask timestampReference, FlagTask3 refreshFlag, FlagTask2 openAction,
      StringArrayTask whitelistTask, FlagPairTask syncFlag, RefreshAction syncData,
      SyncFlagAction preferences, Preferences fetchFiltered, FetchFilteredUseCase taskRef,
      FlagPairTask2 controlAction) {
    return new SettingsPresenter(taskReference, timestampReference, refreshFlag, openAction, whitelistTask, syncFlag, syncData, preferences, fetchFiltered, taskRef, controlAction);
  }

  @Override
  public SettingsPresenter get() {
    // Each call yields a new SettingsPresenter from eleven fresh provider lookups, read in the
    // same order as the createInstance parameters.
    return createInstance(provider.get(), timestampProvider.get(), flagTask3Provider.get(), flagTask2Provider.get(), stringArrayTaskProvider.get(), flagPairTaskProvider.get(), refreshActionProvider.get(), syncFlagActionProvider.get(), preferencesProvider.get(), fetchFilteredUseCaseProvider.get(), flagPairTask2Provider.get());
  }
}
