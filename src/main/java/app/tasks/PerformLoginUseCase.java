/*
 * Runs a login and, once it emits a result, runs nine follow-up use cases together, then a
 * connectivity check, and finally passes the same login result to the subscriber. Callers set the
 * credentials with setLoginParams, and may call enableLoginSync, before the base class executes
 * the chain that createObservable builds. The follow-ups are joined with zip, whose combining
 * function records in the preferences whether the login succeeded and, on success, stores the
 * gateway version text in the session repository. Each stage writes its items, completions and
 * errors to standard output.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.List;

import app.model2.GatewayVersionInfo;
import app.model2.LoginResult;
import app.model2.SyncStatus;
import app.prefs.LoginService;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.task.Provider;
import app.task.TaskExecutor;

public class PerformLoginUseCase extends UseCase {

    /**
     * Set to true only by enableLoginSync and never cleared in this class; its value is passed on
     * to the unfiltered-view rights use case.
     */
    private boolean syncEnabled;

    private final LoginService loginService;
    /**
     * Its item must stay first in the zipped list, because the zip function reads index 0 as a
     * GatewayVersionInfo.
     */
    private final GatewayVersionTask gatewayVersionUseCase;
    private final GetServicesUseCase settingsUseCase;
    private final WorkflowListTask workflowsUseCase;
    private final PriorityListTask prioritiesUseCase;
    private final InitializeTask initializeSyncUseCase;
    private final ReportTask fullSyncUseCase;
    private final TaskLocalDataSource sessionRepository;
    private final BooleanTask sessionViewModeRightUseCase;
    private final BooleanQueryAction sessionViewUnfilteredRightUseCase;
    /**
     * Runs after the zipped follow-ups through ConnectivityCheck; only whether it emits matters,
     * not the Boolean value.
     */
    private final BooleanDomainTask connectivityUseCase;
    private final SourceTask syncRightsUseCase;

    /**
     * Login parameters filled in by setLoginParams; until then they hold Java defaults (null, 0
     * and false) and are sent as such.
     */
    private String username;
    private String password;
    private int authType;
    private boolean saveCredentials;
    private String domain;
    private boolean autoLogin;
    private SyncStatus deviceInfo;
    /**
     * Receives the LAST_LOGIN_SUCCESSFUL flag on every zipped emission.
     */
    private final Preferences preferences;

    public PerformLoginUseCase(LoginService loginService,
                               TaskExecutor jobExecutor,
                               Provider postExecutionThread,
                               GatewayVersionTask GatewayVersionUseCase,
                               GetServicesUseCase getServicesUseCase,
                               WorkflowListTask getWorkflowsUseCase,
                               PriorityListTask getPrioritiesUseCase,
                               InitializeTask initializeSyncUseCase,
                               ReportTask fullSyncImmediatelyUseCase,
                               TaskLocalDataSource sessionRepository,
                               BooleanTask sessionViewModeRightUseCase,
                               BooleanQueryAction sessionViewUnfilteredRightUseCase,
                               BooleanDomainTask checkConnectivityUseCase,
                               Preferences preferences, ItemUpdateTask deleteDepartmentTypeUseCase,
                               SourceTask syncRightsUseCase) {

        super(jobExecutor, postExecutionThread);
        this.loginService = loginService;
        this.gatewayVersionUseCase = GatewayVersionUseCase;
        this.settingsUseCase = getServicesUseCase;
        this.workflowsUseCase = getWorkflowsUseCase;
        this.prioritiesUseCase = getPrioritiesUseCase;
        this.initializeSyncUseCase = initializeSyncUseCase;
        this.fullSyncUseCase = fullSyncImmediatelyUseCase;
        this.sessionRepository = sessionRepository;
        this.sessionViewModeRightUseCase = sessionViewModeRightUseCase;
        this.sessionViewUnfilteredRightUseCase = sessionViewUnfilteredRightUseCase;
        this.connectivityUseCase = checkConnectivityUseCase;
        this.preferences = preferences;
        this.syncRightsUseCase = syncRightsUseCase;
    }

    @Override
    protected rx.Observable createObservable() {

        // loginService.login is invoked while the chain is built, so it receives the field values
        // current when execute runs. The three hooks that follow only log and pass items,
        // completion and errors through unchanged.
        return loginService.login(this.username, this.authType, this.saveCredentials, this.password, this.domain, this.autoLogin, this.deviceInfo)
                .doOnNext(new rx.functions.Action1<LoginResult>() {
                    @Override
                    public void call(LoginResult loginResult) {
                        logNext("doLoginCall", loginResult);
                    }
                })
                .doOnError(new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        logError(throwable);
                    }
                })
                .doOnCompleted(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        logComplete("doLoginCall");
                    }
                })
                .flatMap(new rx.functions.Func1<LoginResult, rx.Observable<LoginResult>>() {

                    @Override
                    public rx.Observable<LoginResult> call(final LoginResult loginResult) {
                        // the follow-up tasks are zipped, the login result is emitted once all of them have emitted

                        final List<rx.Observable<?>> tasks = new ArrayList<>();

                        // Added first so its item lands at objects[0] in the zip function. Every
                        // follow-up gets the same three logging hooks, none of which changes what
                        // it emits.
                        tasks.add(gatewayVersionUseCase.createObservable()
                                .doOnError(new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        logError(throwable);
                                    }
                                })
                                .doOnCompleted(new rx.functions.Action0() {
                                    @Override
                                    public void call() {
                                        logComplete("mGetGatewayVersionUseCase");
                                    }
                                })
                                .doOnNext(new rx.functions.Action1() {
                                    @Override
                                    public void call(Object o) {
                                        logNext("mGetGatewayVersionUseCase", o);
                                    }
                                }));

                        tasks.add(settingsUseCase.createObservable()
                                .doOnError(new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        logError(throwable);
                                    }
                                })
                                .doOnCompleted(new rx.functions.Action0() {
                                    @Override
                                    public void call() {
                                        logComplete("mGetSettingsUseCase");
                                    }
                                })
                                .doOnNext(new rx.functions.Action1() {
                                    @Override
                                    public void call(Object o) {
                                        logNext("mGetSettingsUseCase", o);
                                    }
                                }));

                        tasks.add(workflowsUseCase.createObservable()
                                .doOnError(new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        logError(throwable);
                                    }
                                })
                                .doOnCompleted(new rx.functions.Action0() {
                                    @Override
                                    public void call() {
                                        logComplete("mGetWorkflowsUseCase");
                                    }
                                })
                                .doOnNext(new rx.functions.Action1() {
                                    @Override
                                    public void call(Object o) {
                                        logNext("mGetWorkflowsUseCase", o);
                                    }
                                }));

                        tasks.add(prioritiesUseCase.createObservable()
                                .doOnError(new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        logError(throwable);
                                    }
                                })
                                .doOnCompleted(new rx.functions.Action0() {
                                    @Override
                                    public void call() {
                                        logComplete("mGetPrioritiesUseCase");
                                    }
                                })
                                .doOnNext(new rx.functions.Action1() {
                                    @Override
                                    public void call(Object o) {
                                        logNext("mGetPrioritiesUseCase", o);
                                    }
                                }));

                        // The same logging as the anonymous-class hooks, written with lambdas. The
                        // cast is needed because createObservable returns a raw Observable, so the
                        // error parameter arrives typed as Object.
                        tasks.add(syncRightsUseCase.createObservable()
                                .doOnError(e -> logError((Throwable) e))
                                .doOnCompleted(() -> logComplete("mSyncRightsUseCase"))
                                .doOnNext(o -> logNext("mSyncRightsUseCase", o)));

                        tasks.add(initializeSyncUseCase.createObservable()
                                .doOnError(new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        logError(throwable);
                                    }
                                })
                                .doOnCompleted(new rx.functions.Action0() {
                                    @Override
                                    public void call() {
                                        logComplete("mInitializeSyncUseCase");
                                    }
                                })
                                .doOnNext(new rx.functions.Action1() {
                                    @Override
                                    public void call(Object o) {
                                        logNext("mInitializeSyncUseCase", o);
                                    }
                                }));


                        tasks.add(sessionViewModeRightUseCase.createObservable()
                                .doOnError(new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        logError(throwable);
                                    }
                                })
                                .doOnCompleted(new rx.functions.Action0() {
                                    @Override
                                    public void call() {
                                        logComplete("mGetSessionViewModeRightUseCase");
                                    }
                                })
                                .doOnNext(new rx.functions.Action1() {
                                    @Override
                                    public void call(Object o) {
                                        logNext("mGetSessionViewModeRightUseCase", o);
                                    }
                                }));

                        tasks.add(sessionViewUnfilteredRightUseCase.createObservable()
                                .doOnError(new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {

                                        logError(throwable);

                                    }
                                })
                                .doOnCompleted(new rx.functions.Action0() {
                                    @Override
                                    public void call() {
                                        logComplete("mGetSessionViewUnfilteredRightUseCase");
                                    }
                                })
                                .doOnNext(new rx.functions.Action1() {
                                    @Override
                                    public void call(Object o) {
                                        logNext("mGetSessionViewUnfilteredRightUseCase", o);
                                    }
                                }));

                        tasks.add(fullSyncUseCase.createObservable()
                                .doOnError(new rx.functions.Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        logError(throwable);
                                    }
                                })
                                .doOnCompleted(new rx.functions.Action0() {
                                    @Override
                                    public void call() {
                                        logComplete("mFullSyncImmediatelyUseCase");
                                    }
                                })
                                .doOnNext(new rx.functions.Action1() {
                                    @Override
                                    public void call(Object o) {
                                        logNext("mFullSyncImmediatelyUseCase", o);
                                    }
                                }));

                        // zip pairs the items by position and calls the function only once all
                        // nine sources have an item. If any source completes without an item, the
                        // login result is never emitted. If any source errors, the whole chain
                        // errors. If every source emits twice, the function runs twice and the
                        // login result is emitted twice.
                        return rx.Observable.zip(tasks, new rx.functions.FuncN<LoginResult>() {
                            @Override
                            public LoginResult call(Object... objects) {

                                boolean loginSuccessful = false;

                                // This relies on the gateway version use case having been added
                                // first; reordering the list makes the cast fail with a
                                // ClassCastException. The other eight items are not read.
                                final GatewayVersionInfo gatewayVersionInfo = (GatewayVersionInfo) objects[0];


                                // A null or unsuccessful result leaves loginSuccessful false, so
                                // the preference is still written, as false, and no tracking is
                                // done.
                                if (loginResult != null) {
                                    if (loginResult.isSuccess()) {
                                        loginSuccessful = true;
                                        trackLogin(loginResult,gatewayVersionInfo);
                                    }
                                }

                                // Written only when every follow-up has emitted, so a login whose
                                // follow-ups fail or stay empty never updates this flag.
                                preferences.putBoolean("LAST_LOGIN_SUCCESSFUL", loginSuccessful);

                                // The follow-up items are discarded; only the login result
                                // continues down the chain.
                                return loginResult;
                            }
                        });
                    }
                })

                .flatMap(new ConnectivityCheck())
                .doOnError(new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from the login call, from any follow-up or from the connectivity
                        // check all reach this hook, so most are printed twice: once by their own
                        // hook and again here.
                        throwable.printStackTrace();
                    }
                })
                .doOnCompleted(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        logComplete("flatMap on doLoginCall");
                    }
                })
                .doOnNext(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        // Logs each login result just before the subscriber passed to execute
                        // receives it.
                        logNext("###### flatMap on doLoginCall, Will return the LoginResult Object to the subscriber!!!", o);
                    }
                });
    }

    /**
     * Writes to standard output rather than a logger; string concatenation prints a null object as
     * "null".
     */
    private void logNext(String method, Object logObject) {
        System.out.println("PerformLoginUseCase onNext() CALLED for -> " + method + " object " + logObject);
    }

    private void logComplete(String method) {
        // The two trailing line breaks leave a blank gap after each completion line in the output.
        System.out.println("PerformLoginUseCase onComplete() CALLED for -> " + method + "\n\n");

    }

    private void logError(Throwable throwable) {
        // Shared by the error hooks. It only prints the trace; the doOnError operators still pass
        // the error on downstream.
        throwable.printStackTrace();
    }

    /**
     * Call before execute so both rights use cases carry their flags before the login emits and
     * the follow-up observables are built. The first flag is fixed to true, and the second copies
     * syncEnabled, which is always true at this point.
     */
    public void enableLoginSync() {
        this.syncEnabled = true;
        this.sessionViewModeRightUseCase.setFlag(true);
        this.sessionViewUnfilteredRightUseCase.setEnabled(this.syncEnabled);
    }

    /**
     * Only stores the values without checking them, so a null username, password or domain reaches
     * the login service as is. Call this before execute, because the login call reads the fields
     * when the chain is built.
     */
    public void setLoginParams(String username,
                               int authType,
                               boolean saveCredentials,
                               String password,
                               String domain,
                               boolean autoLogin,
                               SyncStatus deviceInfo) {

        this.username = username;
        this.authType = authType;
        this.saveCredentials = saveCredentials;
        this.password = password;
        this.domain = domain;
        this.autoLogin = autoLogin;
        this.deviceInfo = deviceInfo;

    }

    /**
     * Called from the zip function only for a successful result. It reads the value stored under
     * the version, then stores the version under its short key, and the outcome of neither call
     * changes what the login chain emits.
     */
    private void trackLogin(final LoginResult loginResult, final GatewayVersionInfo gatewayVersionInfo) {

        // The version text is keyed by its part before the first space. With no space, the whole
        // version text is used as the key. For example, "4.2 build 17" is stored under
        // "4.2" with the full text as value.
        if (loginResult.isSuccess()) {

            // The value read back is not used, and an error only prints a message without
            // affecting the login.
            sessionRepository
                    .getTaskValue(gatewayVersionInfo.getVersion())
                    .subscribe(new SimpleSubscriber<String>() {

                        @Override
                        public void onError(Throwable throwable) {
                            System.out.println("PerformLoginUseCase Error sending analytics");
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onNext(String email) {
                        }

                    });

            // stores the version text up to the first space together with the full version text
            final String version = gatewayVersionInfo.getVersion();
            // indexOf returns -1 when there is no space, which selects the whole text. A leading
            // space gives index 0 and an empty key, so " 4.2" is stored under "". A null version
            // throws a NullPointerException at the latest here.
            final int spaceIndex = version.indexOf(" ");
            // Started with an empty subscriber, so the write runs but nothing in this class waits
            // on or inspects its result.
            sessionRepository
                    .putTaskValue(
                            spaceIndex >= 0 ? version.substring(0, spaceIndex) : version,
                            version)
                    .subscribe(new SimpleSubscriber<>());
        }
    }

    /**
     * Holds the login result until the connectivity use case emits. Each Boolean it emits, true or
     * false alike, is replaced by the same login result. So one connectivity item yields one login
     * result, none yields none, and a connectivity error fails the whole chain.
     */
    private class ConnectivityCheck implements rx.functions.Func1<LoginResult, rx.Observable<LoginResult>> {

        private ConnectivityCheck() {
            super();
        }

        @Override
        public rx.Observable<LoginResult> call(final LoginResult loginResult) {
            // A new connectivity observable is built for each login result, and only after the zip
            // has emitted, so this check never runs alongside the follow-ups.
            return connectivityUseCase.createObservable()
                    .flatMap(new rx.functions.Func1<Boolean, rx.Observable<LoginResult>>() {
                        @Override
                        public rx.Observable<LoginResult> call(Boolean success) {
                            return rx.Observable.just(loginResult);
                        }
                    });
        }

    }
}
