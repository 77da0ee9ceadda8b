/*
 * Decides which features a user may use by asking a server about rights ids, passing each answer
 * to inherited setters, and loads session lists from the server or the local session repository.
 * Each rights check takes one of two paths chosen by isGatewayVersionSupported: one batch request
 * for all ids, or one request per id whose observables are combined with rx zip. Several
 * batch-path methods ignore the emitted value and read inherited getters such as canCreateNow
 * after applyRight has run. Server session loads save the list through the repository and map
 * active and deleted entities into a SessionPair, which autoSync posts on the event bus.
 */
package app.core;

import androidx.annotation.Nullable;

import com.brilatro.android.data.entity.SessionEntityWrapper;
import com.brilatro.android.data.entity.mapper.SessionEntityMapper;
import com.brilatro.android.data.entity.sessionmodels.SessionEntity;
import com.brilatro.android.data.entity.sessionmodels.SessionRightEntity;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.GatewayVersions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.core.ApiHandler;
import logging.Logger;
import app.prefs.ModeRepository;
import app.prefs.Preferences;
import app.prefs.TaskLocalDataSource;
import app.repository.SessionRepository;
import app.tasks.ModeTask;
import app.tasks.SimpleSubscriber;
import app.model2.RightStatus;
import app.model2.SessionInfo;
import app.model2.SessionPair;
import refresh.RefreshTrigger;
import app.store.FormStore;
import events.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Response;

/**
 * Implements ModeRepository on top of RightsPreferences, which supplies the rights getters and
 * setters, execute, callService, parseErrorCode and getTaskService used below.
 */
public class SessionRightsService extends RightsPreferences implements ModeRepository {

    private final SessionRepository sessionStore;
    private final SessionEntityMapper mapper;
    private final TaskLocalDataSource syncTracker;
    private final Gson gson;
    /**
     * Passed to super as well; read here for "isNewServicesSupported", "siteType", "gwVersion" and
     * "authorGuid".
     */
    private final Preferences override;

    public SessionRightsService(SessionRepository sessionStore, Preferences override, ApiServiceFactory service, SessionEntityMapper mapper, TaskLocalDataSource syncTracker, Gson gson) {
        super(override, service);
        this.override = override;
        this.sessionStore = sessionStore;
        this.mapper = mapper;
        this.syncTracker = syncTracker;
        this.gson = gson;
    }

    /**
     * Runs the blocking request on the subscribing thread. When "isNewServicesSupported" is false,
     * && short-circuits and false is emitted without any request. It emits one value and does not
     * call onCompleted, which is enough for zip because zip fires once every source has one item.
     */
    public rx.Observable<Boolean> checkRightById(final String rightId) throws Exception {
        return rx.Observable.create(new rx.Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(rx.Subscriber<? super Boolean> emitter) {
                try {
                    Boolean result = override.getBoolean("isNewServicesSupported", false) && checkRight(rightId);
                    emitter.onNext(result);
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).doOnError(new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.error(throwable);
            }
        });
    }

    /**
     * Emits TRUE once every returned status has been applied; the Boolean carries no right value,
     * so callers read the getters afterwards.
     */
    public rx.Observable<Boolean> checkRightsByIds(final String[] rightIds) {
        return rx.Observable.create(emitter -> checkRightsInternal(rightIds, emitter));
    }

    /**
     * Reports the value of the right that applyRight stores through setEncoreRights, with
     * canViewAllSessions as the fallback.
     */
    public rx.Observable<Boolean> checkAuxRight() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(rx.Subscriber<? super Boolean> emitter) {
                try {

                    // The batch result is ignored, and both onNext and onError read
                    // canViewAllSessions, so a failed request reports the last value that was
                    // applied.
                    if (isGatewayVersionSupported()) {
                        final String rightGuid = "78d4baa9-97fa-40f9-bbc3-954ff095eae0";
                        checkRightsByIds(new String[]{rightGuid}).subscribe(new SimpleSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean result) {
                                emitter.onNext(canViewAllSessions());
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onNext(canViewAllSessions());
                            }
                        });
                    } else {
                        // On the per-id path the server answer is emitted directly; only an error
                        // falls back to the getter.
                        checkRightById("78d4baa9-97fa-40f9-bbc3-954ff095eae0").subscribe(new SimpleSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean result) {
                                emitter.onNext(result);
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onNext(canViewAllSessions());
                            }
                        });
                    }
                } catch (Exception e) {
                    // Exceptions thrown while subscribing are only logged, and the outer
                    // subscriber then receives nothing.
                    Logger.error(e);
                }
            }
        });
    }

    /**
     * Same pattern as checkAuxRight, but for the id that applyRight routes to setCreateNowRight,
     * with canCreateNow as the fallback.
     */
    @Override
    public rx.Observable<Boolean> hasNowRight() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(rx.Subscriber<? super Boolean> emitter) {
                try {

                    if (isGatewayVersionSupported()) {
                        final String rightGuid = "cca1dda0-2b9f-432e-a5d3-b13e1d348655";
                        checkRightsByIds(new String[]{rightGuid}).subscribe(new SimpleSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean result) {
                                emitter.onNext(canCreateNow());
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onNext(canCreateNow());
                            }
                        });
                    } else {
                        checkRightById("cca1dda0-2b9f-432e-a5d3-b13e1d348655").subscribe(new SimpleSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean result) {
                                emitter.onNext(result);
                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onNext(canCreateNow());
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        });
    }

    /**
     * The batch path starts no request and passes the current getter values to autoSync. The
     * per-id path requests three ids, waits for all three in zip, and hands the first two answers
     * to autoSync. The third answer is only stored by applyRight.
     */
    @Override
    public void syncRights() throws Exception {
        if (isGatewayVersionSupported()) {
            autoSync(canCreateNow(), canViewAllSessions());
        } else {
            rx.Observable.zip(checkRightById("cca1dda0-2b9f-432e-a5d3-b13e1d348655"), checkRightById("78d4baa9-97fa-40f9-bbc3-954ff095eae0"), checkRightById("124d08fa-d55e-46d8-af63-6f5d8dcf322e"), (b1, b2, b3) -> autoSyncResult(b1, b2, b3)).subscribe(new SimpleSubscriber<>());
        }
    }

    /**
     * fromCallable defers resolveAccessMode until subscription and routes its exceptions to
     * onError.
     */
    @Override
    public rx.Observable<ModeTask.AccessMode> getAccessMode() {
        return rx.Observable.fromCallable(() -> resolveAccessMode());
    }

    /**
     * Both paths run only for the side effect of applyRight storing each answer; the emitted
     * values are only logged or discarded.
     */
    @Override
    public void checkUserPermissions() throws Exception {
        if (isGatewayVersionSupported()) {
            checkRightsByIds(getRightIds()).subscribe(new SimpleSubscriber<Boolean>() {
                @Override
                public void onNext(Boolean result) {
                    Logger.info("executed check user permissions");
                }
            });

        } else {
            // Six separate requests; the zip function throws their values away.
            rx.Observable.zip(
                    checkRightById("7be09b2c-bc89-482a-ad45-0b2bcb7147f8"),
                    checkRightById("4d9862b6-2a76-4fca-a1b3-a62adcda90c8"),
                    checkRightById("3beb4a9c-3cde-4d36-acb1-68c7e83d8326"),
                    checkRightById("cf5c4592-c87d-4f4b-9bc8-4b5aea96605a"),
                    checkRightById("ae5ff951-aef8-4578-8b93-4a574b023d4e"),
                    checkRightById("124d08fa-d55e-46d8-af63-6f5d8dcf322e"),
                    (b1, b2, b3, b4, b5, b6) -> {
                        return ignoreSixRights(b1, b2, b3, b4, b5, b6);
                    }).subscribe(new SimpleSubscriber<Void>());
        }
    }

    /**
     * A fresh request is made only on the per-id path when isValid is true. Otherwise canCreateNow
     * is read at call time, not at subscription, and wrapped with just.
     */
    @Override
    public rx.Observable<Boolean> checkRightsAllowed(boolean isValid) {
        if (!isGatewayVersionSupported() && isValid) {
            return hasNowRight();
        } else {
            return rx.Observable.just(canCreateNow());
        }
    }

    /**
     * Reads from the local repository only, so the deleted list is always empty. siteType is read
     * at call time, and any value other than 0 or 1 (for example 2) throws
     * IllegalArgumentException directly instead of through onError.
     */
    @Override
    public rx.Observable<SessionPair> getSessionPair() {
        int siteType = override.getInt("siteType", 0);
        if (siteType == 1) {
            // siteType 1 uses getSessionsByDate.
            return loadLocalSessions().flatMap(new rx.functions.Func1<List<SessionInfo>, rx.Observable<SessionPair>>() {
                @Override
                public rx.Observable<SessionPair> call(List<SessionInfo> sessionInfos) {
                    return rx.Observable.just(new SessionPair(sessionInfos, new ArrayList<>()));
                }
            });
        } else if (siteType == 0) {
            // siteType 0 uses getSessionsByName.
            return loadCachedSessions().flatMap(new rx.functions.Func1<List<SessionInfo>, rx.Observable<SessionPair>>() {
                @Override
                public rx.Observable<SessionPair> call(List<SessionInfo> sessionInfos) {
                    return rx.Observable.just(new SessionPair(sessionInfos, new ArrayList<>()));
                }
            });
        } else {
            throw new IllegalArgumentException("The site type " + siteType + " does not exist");
        }
    }

    /**
     * Returns a raw Observable: the batch path emits TRUE, and the per-id path emits the single
     * null returned by ignoreSixRightsAlt.
     */
    @Override
    public rx.Observable getModes() {
        if (isGatewayVersionSupported()) {
            return checkRightsByIds(getRightIds());
        }
        try {

            return rx.Observable.zip(
                    checkRightById("7be09b2c-bc89-482a-ad45-0b2bcb7147f8"),
                    checkRightById("4d9862b6-2a76-4fca-a1b3-a62adcda90c8"),
                    checkRightById("3beb4a9c-3cde-4d36-acb1-68c7e83d8326"),
                    checkRightById("cf5c4592-c87d-4f4b-9bc8-4b5aea96605a"),
                    checkRightById("ae5ff951-aef8-4578-8b93-4a574b023d4e"),
                    checkRightById("124d08fa-d55e-46d8-af63-6f5d8dcf322e"),
                    (b1, b2, b3, b4, b5, b6) -> {
                        return ignoreSixRightsAlt(b1, b2, b3, b4, b5, b6);
                    });
        } catch (Exception e) {
            // Covers exceptions thrown while building the zip; it then falls back to a plain TRUE.
            e.printStackTrace();
            return rx.Observable.just(Boolean.TRUE);
        }
    }

    /**
     * Emits canViewAllUsersEnabled once and completes; errors are logged and forwarded.
     */
    @Override
    public rx.Observable<Boolean> loadFirstFlag() {
        return observeCallable(new ApiHandler.BooleanProvider() {
            @Override
            public Boolean get() throws Exception {
                return canViewAllUsersEnabled();
            }
        });
    }

    /**
     * Same split as checkRightsAllowed, using checkAuxRight and canViewAllSessions.
     */
    @Override
    public rx.Observable<Boolean> loadSecondFlag(boolean isValid) {
        if (!isGatewayVersionSupported() && isValid) {
            return checkAuxRight();
        } else {
            return rx.Observable.just(canViewAllSessions());
        }
    }

    /**
     * A null input leaves the view mode unchanged. The server flag is true only when both getters
     * are true; for example, canViewAllSessions true with canViewAllUsersEnabled false sends
     * false.
     */
    @Override
    public rx.Observable<SessionPair> toggleMode(Boolean input) {
        if (input != null) {
            setSessionViewMode(input);
        }
        return loadSessionsObservable(canViewAllSessions() && canViewAllUsersEnabled());
    }

    /**
     * The anonymous types chain the response body text into a SessionRightEntity and then that
     * entity into the Boolean result.
     */
    private Boolean checkRight(final String rightId) throws Exception
    {
        return execute(
                new ApiHandler.ResponseProvider() {
                    @Override
                    public Response<okhttp3.ResponseBody> call() throws Exception {
                        return requestRightCheck(rightId);
                    }
                },
                new ApiHandler.StringParser<SessionRightEntity>() {
                    @Override
                    public SessionRightEntity parse(String data) {
                        return readRightEntity(data);
                    }
                },
                new ApiHandler.Transformer<SessionRightEntity, Boolean>() {
                    @Override
                    public Boolean transform(SessionRightEntity input) throws Exception {
                        SessionRightEntity entity = validateRightEntity(input, rightId);
                        // validateRightEntity returns null for an unsuccessful or missing entity,
                        // so the answer is false and the stored right is left untouched.
                        return entity != null && entity.getUserHasRight();
                    }
                }
        );
    }

    /**
     * Batch counterpart of checkRight; applyRights stores each returned status and always yields
     * TRUE.
     */
    private Boolean checkRights(final String[] rightIds) throws Exception
    {
        return execute(
                () -> requestRightsForIds(rightIds),
                data -> readRights(data),
                list -> applyRights(list)
        );
    }

    /**
     * siteFlag goes to the server request; the repository flag is derived separately from
     * "siteType".
     */
    private SessionPair loadSessions(Boolean siteFlag) throws Exception
    {
        return execute(
                new ApiHandler.ResponseProvider() {
                    @Override
                    public Response<okhttp3.ResponseBody> call() throws Exception {
                        return requestSessions(siteFlag);
                    }
                },
                new ApiHandler.StringParser<List<SessionEntity>>() {
                    @Override
                    public List<SessionEntity> parse(String data) {
                        return readSessionEntities(data);
                    }
                },
                new ApiHandler.Transformer<List<SessionEntity>, SessionPair>() {
                    @Override
                    public SessionPair transform(List<SessionEntity> input) throws Exception {
                        // Read again here, so saveSessions receives siteType == 1 no matter what
                        // siteFlag was.
                        int siteType = override.getInt("siteType", 0);
                        SessionEntityWrapper wrapper = fetchSessionWrapper(input, siteType == 1);

                        List<SessionInfo> activeSessions = new ArrayList<>();
                        List<SessionInfo> deletedSessions = new ArrayList<>();
                        // When saving fails, the wrapper is null and both lists stay empty, so a
                        // failed save yields an empty pair rather than an error.
                        if (wrapper != null) {
                            activeSessions = mapper.transform(wrapper.getSessionEntities(), SessionInfo.class);
                            deletedSessions = mapper.transform(wrapper.getDeletedSessionEntities(), SessionInfo.class);
                        }
                        SessionPair result = new SessionPair(activeSessions, deletedSessions);
                        return result;
                    }
                }
        );
    }

    /**
     * callService supplies the type and guid arguments; execute() blocks the calling thread until
     * the response arrives.
     */
    private Response<okhttp3.ResponseBody> requestRightCheck(String rightId) throws Exception {
        Logger.info("Service call - MVC - Check rights");
        return callService(new RequestCall<String>() {
            @Override
            public Response<okhttp3.ResponseBody> callRequest(int type, String guid, String id) throws Exception {
                return getTaskService().checkRight(type, guid, id).execute();
            }
        }, rightId);
    }

    /**
     * Takes the ids already joined into one comma-separated string.
     */
    private Response<okhttp3.ResponseBody> requestRightsBatch(String rightIds) throws Exception {
        return callService((type, guid, ids) -> requestRightsRaw(type, guid, ids), rightIds);
    }

    private Response<okhttp3.ResponseBody> requestSessions(Boolean siteFlag) throws Exception {
        Logger.info("Service call - MVC - Get Sessions");
        return callService(new RequestCall<Boolean>() {
            @Override
            public Response<okhttp3.ResponseBody> callRequest(int type, String guid, Boolean flag) throws Exception {
                return getTaskService().getSessions(type, guid, flag).execute();
            }
        }, siteFlag);
    }

    private boolean isRightSuccessful(SessionRightEntity entity) {
        // A null success value counts as false, which also avoids unboxing null.
        return entity != null && entity.getSuccess() != null && entity.getSuccess();
    }

    /**
     * Routes one answer to its setter. Unknown ids match no case and are ignored, and the value is
     * passed on even when null. Switching on a null rightId throws NullPointerException, which
     * reaches the observable's onError.
     */
    private void applyRight(String rightId, Boolean value) {
        switch (rightId) {
            case "7be09b2c-bc89-482a-ad45-0b2bcb7147f8":
                setSessionViewAllRight(value);
                break;
            case "124d08fa-d55e-46d8-af63-6f5d8dcf322e":
                setAttachFileRight(value);
                break;
            case "4d9862b6-2a76-4fca-a1b3-a62adcda90c8":
                setCreateVoiceRight(value);
                break;
            case "cca1dda0-2b9f-432e-a5d3-b13e1d348655":
                setCreateNowRight(value);
                break;
            case "cf5c4592-c87d-4f4b-9bc8-4b5aea96605a":
                setCreateNowBehalf(value);
                break;
            case "3beb4a9c-3cde-4d36-acb1-68c7e83d8326":
                setCreateNowBehalfAllUsers(value);
                break;
            case "ae5ff951-aef8-4578-8b93-4a574b023d4e":
                setSessionViewAllUserEnabled(value);
                break;
            case "78d4baa9-97fa-40f9-bbc3-954ff095eae0":
                setEncoreRights(value);
                break;
        }
    }

    /**
     * Stores the answer only after the success check passes, so a failed response never overwrites
     * a stored right.
     */
    private SessionRightEntity validateRightEntity(SessionRightEntity input, String rightId) {
        if (isRightSuccessful(input)) {
            applyRight(rightId, input.getUserHasRight());
            return input;
        }
        return null;
    }

    /**
     * A repository failure is logged as a warning and turned into null, which loadSessions treats
     * as no sessions.
     */
    private SessionEntityWrapper fetchSessionWrapper(List<SessionEntity> entities, boolean siteFlag) {
        try {
            SessionEntityWrapper result = sessionStore.saveSessions(entities, override.readString("authorGuid", ""), siteFlag);
            return result;
        } catch (Exception e) {
            Logger.warn(e, "Saving the sessions failed");
            return null;
        }
    }

    /**
     * Unlike checkRightById, this wrapper completes after its single value.
     */
    private rx.Observable<Boolean> observeCallable(final ApiHandler.BooleanProvider provider) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(rx.Subscriber<? super Boolean> emitter) {
                try {
                    emitter.onNext(provider.get());
                    emitter.onCompleted();
                } catch (Exception e) {
                    Logger.error(e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Does nothing when canCreate is null or false. The server flag requires filterEnabled and
     * canViewAllUsersEnabled together; for example, true and true send true, while a null
     * filterEnabled sends false.
     */
    private void autoSync(Boolean canCreate, Boolean filterEnabled) {
        if (canCreate != null && canCreate) {
            loadSessionsObservable(filterEnabled != null && filterEnabled && canViewAllUsersEnabled()).subscribe(new SimpleSubscriber<SessionPair>() {
                @Override
                public void onNext(SessionPair pair) {
                    EventBus.SessionsEvent event = new EventBus.SessionsEvent(pair.getLeft());
                    event.setRight(pair.getRight());
                    event.setRefreshTrigger(RefreshTrigger.AUTOSYNC);
                    EventBus.getDefault().post(event);
                    // A null active list counts as 0. The last argument re-reads both getters:
                    // TOGGLE_SHOW_ALL when both are true, otherwise TOGGLE_FILTER. The returned
                    // observable is subscribed with no handlers.
                    syncTracker.logSessionRefresh((pair.getLeft() != null ? pair.getLeft().size() : 0), RefreshTrigger.AUTOSYNC.name(), (canViewAllSessions() && canViewAllUsersEnabled()) ? RefreshTrigger.TOGGLE_SHOW_ALL.getValue() : RefreshTrigger.TOGGLE_FILTER.getValue()).subscribe();
                }
            });
        }
    }

    /**
     * parseErrorCode receives the Gson parser, the raw json and the target class.
     */
    @Nullable
    private SessionRightEntity readRightEntity(String json) {
        return parseErrorCode(new ApiHandler.ParamParser<SessionRightEntity, Class<SessionRightEntity>>() {
            @Override
            public SessionRightEntity parse(String data, Class<SessionRightEntity> type) {
                return gson.fromJson(data, type);
            }
        }, json, SessionRightEntity.class);
    }

    /**
     * The third argument is unused; the raw List's element type comes only from type.
     */
    private List readRightsFromJson(Type type, String json, Object ignored) {
        List result = gson.fromJson(json, type);
        return result;
    }

    private List<SessionEntity> readSessionEntities(String json) {
        // For a Collection type Gson builds an ArrayList, which the List return type accepts.
        final Type type = new TypeToken<Collection<SessionEntity>>() {
        }.getType();
        return parseErrorCode(
                new ApiHandler.ParamParser<List<SessionEntity>, Type>() {
                    @Override
                    public List<SessionEntity> parse(String data, Type type) {
                        return gson.fromJson(data, type);
                    }
                }, json, type
        );
    }

    private List<RightStatus> readSessionRights(String json) {
        final Type type = new TypeToken<Collection<RightStatus>>() {
        }.getType();
        // Passes the same type both to parseErrorCode and, captured, to readRightsFromJson.
        return parseErrorCode((s, o) -> readRightsFromJson(type, s, o), json, type);
    }

    /**
     * Eight ids, each matched by a case in applyRight: the six used by the per-id zips plus the
     * ids routed to setCreateNowRight and setEncoreRights.
     */
    private String[] getRightIds() {

        return new String[]{
                "7be09b2c-bc89-482a-ad45-0b2bcb7147f8",
                "4d9862b6-2a76-4fca-a1b3-a62adcda90c8",
                "3beb4a9c-3cde-4d36-acb1-68c7e83d8326",
                "cf5c4592-c87d-4f4b-9bc8-4b5aea96605a",
                "ae5ff951-aef8-4578-8b93-4a574b023d4e",
                "cca1dda0-2b9f-432e-a5d3-b13e1d348655"
                , "78d4baa9-97fa-40f9-bbc3-954ff095eae0",
                "124d08fa-d55e-46d8-af63-6f5d8dcf322e"
        };
    }

    /**
     * Reads the sessions stored for the author guid in preferences and maps them without any
     * network call.
     */
    private rx.Observable<List<SessionInfo>> loadLocalSessions() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<List<SessionInfo>>() {
            @Override
            public void call(rx.Subscriber<? super List<SessionInfo>> emitter) {
                try {

                    String guid = override.readString("authorGuid", "");
                    List<SessionEntity> entities = sessionStore.getSessionsByDate(guid);
                    List<SessionInfo> result = mapper.transform(entities, SessionInfo.class);
                    emitter.onNext(result);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Same as loadLocalSessions, but uses getSessionsByName.
     */
    private rx.Observable<List<SessionInfo>> loadCachedSessions() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<List<SessionInfo>>() {
            @Override
            public void call(rx.Subscriber<? super List<SessionInfo>> emitter) {
                try {
                    String guid = override.readString("authorGuid", "");
                    List<SessionEntity> sessionEntities = sessionStore.getSessionsByName(guid);
                    List<SessionInfo> result = mapper.transform(sessionEntities, SessionInfo.class);
                    emitter.onNext(result);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * The blocking loadSessions call runs on the subscribing thread; errors are logged and then
     * forwarded.
     */
    private rx.Observable<SessionPair> loadSessionsObservable(final Boolean siteFlag) {
        return rx.Observable.create(new rx.Observable.OnSubscribe<SessionPair>() {
            @Override
            public void call(rx.Subscriber<? super SessionPair> emitter) {
                try {
                    emitter.onNext(loadSessions(siteFlag));
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).doOnError(new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.error(throwable);
            }
        });
    }

    // When true, all rights are checked with one batch request instead of one request per right.
    private Boolean isGatewayVersionSupported() {
        // Read on every call, so a change to "gwVersion" switches the path on the next check.
        return GatewayVersions.isVersion55OrLater(GatewayVersions.getBaseVersion(override.getString("gwVersion", "")));
    }

    /**
     * Takes a raw subscriber, emits TRUE after checkRights returns, and does not call onCompleted.
     */
    private void checkRightsInternal(String[] rightIds, rx.Subscriber emitter) {
        try {
            checkRights(rightIds);
            emitter.onNext(Boolean.TRUE);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Blocking batch call; the ids arrive as one string.
     */
    private Response requestRightsRaw(int type, String guid, String rightIds) throws Exception {
        return getTaskService().checkRightsBatch(type, guid, rightIds).execute();
    }

    /**
     * Example: gateway 52 or later, canCreateNow false, canCreateNowBehalf true, feature enabled,
     * voice false gives MODE_NOW_RIGHT. With the feature disabled, the same values give
     * MODE_NO_RIGHT.
     */
    private ModeTask.AccessMode resolveAccessMode() throws Exception {
        boolean voiceAllowed = canCreateVoice();
        boolean canCreateNowAllowed = canCreateNow();
        // When the FormStore feature is on, the now right is widened to include either behalf
        // right.
        if (FormStore.getInstance().isFeatureEnabled(override)) {

            canCreateNowAllowed = canCreateNow() || canCreateNowBehalf() || canCreateNowBehalfAllUsers();
        }
        // Tests the full "gwVersion" string, whereas isGatewayVersionSupported first extracts its
        // base version.
        boolean isGatewayVersion52OrLater = GatewayVersions.isGatewayVersion52OrLater(override.getString("gwVersion", ""));
        if (isGatewayVersion52OrLater && canCreateNowAllowed && voiceAllowed) {
            return ModeTask.AccessMode.MODE_VOICE_AND_NOW_RIGHT;
        } else if (isGatewayVersion52OrLater && canCreateNowAllowed) {
            return ModeTask.AccessMode.MODE_NOW_RIGHT;
        } else if (voiceAllowed) {
            return ModeTask.AccessMode.MODE_VOICE_RIGHT;
        } else {
            return ModeTask.AccessMode.MODE_NO_RIGHT;
        }
    }

    private Response requestRightsForIds(String[] rightIds) throws Exception {
        // For example, {"a","b"} becomes "a,b".
        return requestRightsBatch(String.join(",", rightIds));
    }

    private List readRights(String data) {
        return readSessionRights(data);
    }

    private Boolean applyRights(List list) throws Exception {
        // Unchecked cast: an element that is not a RightStatus throws ClassCastException, which
        // reaches onError.
        for (RightStatus right : (List<RightStatus>) list) {
            applyRight(right.getRightId(), right.getValue());
        }
        return Boolean.TRUE;
    }

    /**
     * zip combiner for checkUserPermissions: the six answers were already stored by applyRight, so
     * they are dropped.
     */
    private static Void ignoreSixRights(Boolean b1, Boolean b2, Boolean b3, Boolean b4, Boolean b5, Boolean b6) {
        return null;
    }

    /**
     * Same as ignoreSixRights; its null becomes the single item getModes emits on the per-id path.
     */
    private static Void ignoreSixRightsAlt(Boolean b1, Boolean b2, Boolean b3, Boolean b4, Boolean b5, Boolean b6) {
        return null;
    }

    /**
     * The third zipped answer is ignored here; it matters only through what applyRight stored.
     */
    private Void autoSyncResult(Boolean b1, Boolean b2, Boolean b3) {
        autoSync(b1, b2);
        return null;
    }
}
