/*
 * Loads the items of a session, preferring the server and falling back to local storage.
 * getSession builds a network Observable that calls the session-items endpoint through the
 * inherited callService and execute helpers. The JSON is parsed with a Gson that carries a date
 * adapter and a map deserializer. The stored items for the current user are then replaced, the
 * session-level fields are kept as JSON in preferences, and the result is mapped to FormData. If
 * any of that fails, the error is logged and the same key is loaded from the local item store and
 * the stored field JSON instead.
 */
package app.core;

import androidx.annotation.Nullable;

import com.brilatro.android.data.entity.mapper.SessionItemEntityMapper;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemEntity;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionItemEntityWrapper;
import com.brilatro.android.data.entity.sessionmodels.sessionitems.SessionLevelField;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.DictionaryDeserializer;
import com.brilatro.android.data.utils.ProfilingFormatter;
import com.brilatro.android.data.utils.UploadProgress;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import rx.Observable;
import rx.Subscriber;

import retrofit2.Response;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.store.FormStore;

import app.model2.FormData;
import app.model2.MappedField;
import app.model2.SessionItem;
import app.prefs.Preferences;
import app.prefs.SessionStore;

public class SessionItemRepository extends RightsPreferences implements SessionStore {
    private final app.repository.SessionItemRepository sessionService;
    private final SessionItemEntityMapper sessionItemMapper;
    private final ProfilingFormatter sessionFieldCodec;
    private final UploadProgress dateFormatter;

    /**
     * Inner holder passed through callService to the request callback; its fields are
     * package-visible so the anonymous classes can read them directly.
     */
    public class SessionRequest {
        String sessionId;
        String sessionKey;

        public SessionRequest(String sessionId, String sessionKey) {
            this.sessionId = sessionId;
            this.sessionKey = sessionKey;
        }
    }

    private final Preferences preferences;

    public SessionItemRepository(app.repository.SessionItemRepository sessionItemRepository, Preferences preferences, SessionItemEntityMapper sessionItemEntityMapper, ApiServiceFactory apiServiceFactory, ProfilingFormatter sessionLevelFieldEntityMapper, UploadProgress localDateTimeDeserializer) {
        super(preferences, apiServiceFactory);
        this.preferences = preferences;
        this.sessionService = sessionItemRepository;
        this.sessionItemMapper = sessionItemEntityMapper;
        this.sessionFieldCodec = sessionLevelFieldEntityMapper;
        this.dateFormatter = localDateTimeDeserializer;
    }

    /**
     * Stamps the wrapper's session id onto every item so that replaceItems stores the items under
     * that session.
     */
    private void assignSessionId(List<SessionItemEntity> list, String sessionId) {
        for (SessionItemEntity sessionItemEntity : list) {
            sessionItemEntity.setSessionId(sessionId);
        }
    }

    @Nullable
    private SessionItemEntityWrapper findSessionItemWrapper(String json) {
        return parseErrorCode(new ApiHandler.ParamParser<SessionItemEntityWrapper, Class<SessionItemEntityWrapper>>() {
            @Override
            public SessionItemEntityWrapper parse(String body, Class<SessionItemEntityWrapper> cls) {
                return gson().fromJson(body, cls);
            }
        }, json, SessionItemEntityWrapper.class);
    }

    /**
     * The work runs synchronously when subscribed. The fallback Observable is built here right
     * away but subscribed only after an error, so the local load happens only when the network
     * path fails, including when parsing or storing throws.
     */
    private Observable<FormData> fetchSessionFromNetwork(final String sessionId, final String sessionKey) {
        return Observable.create(new Observable.OnSubscribe<FormData>() {
            @Override
            public void call(Subscriber<? super FormData> emitter) {
                try {
                    emitter.onNext(fetchAndCacheSession(new SessionRequest(sessionId, sessionKey)));
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).doOnError(new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                timber.log.Timber.v(error);
            }
        }).onErrorResumeNext(loadSession(sessionKey));
    }

    /**
     * Reads the current user's items for the key from the item store and the session-level fields
     * last saved under session_level_fields. Any failure is logged and sent to onError, and as the
     * fallback stream this becomes the caller's final error.
     */
    private Observable<FormData> loadSessionFromDb(final String sessionKey) {
        return Observable.create(new Observable.OnSubscribe<FormData>() {
            @Override
            public void call(Subscriber<? super FormData> emitter) {
                try {
                    String userId = FormStore.getInstance().getUserId(preferences);
                    List<SessionItem> sessionItems = sessionItemMapper.transform(sessionService.getItemsForSession(userId, sessionKey));
                    List<MappedField> mappedFields = sessionItemMapper.transformSessionLevelFields((List) gson().fromJson(preferences.getString("session_level_fields", ""), new TypeToken<Collection<SessionLevelField>>() {}.getType()));

                    FormData formData = new FormData();
                    formData.setSessionItems(sessionItems);
                    formData.setMappedFields(mappedFields);

                    emitter.onNext(formData);
                    emitter.onCompleted();
                } catch (Exception e) {
                    timber.log.Timber.v(e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Gives execute three steps: the HTTP call, the JSON parser and the transformer. The
     * transformer writes to local storage before mapping, so the cache that the fallback reads is
     * refreshed on each successful fetch.
     */
    private FormData fetchAndCacheSession(final SessionRequest request) throws Exception {
        return execute(new ApiHandler.ResponseProvider() {
            @Override
            public Response<okhttp3.ResponseBody> call() throws Exception {
                return callSessionApi(new SessionRequest(request.sessionId, request.sessionKey));
            }
        }, new ApiHandler.StringParser<SessionItemEntityWrapper>() {
            @Override
            public SessionItemEntityWrapper parse(String json) {
                return findSessionItemWrapper(json);
            }
        }, new ApiHandler.Transformer<SessionItemEntityWrapper, FormData>() {
            private void storeSessionLevelFields(List<SessionLevelField> list) {
                try {
                    String json = sessionFieldCodec.format(list);
                    // A null from the formatter leaves the previously stored fields in place, and
                    // a formatting failure is logged without stopping the mapping.
                    if (json != null) {
                        preferences.putString("session_level_fields", json);
                    }
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                }
            }

            @Override
            public FormData transform(SessionItemEntityWrapper sessionItemEntityWrapper) {
                // The items are stored first, so an exception while saving them stops the
                // transform before the fields are written or the result is mapped.
                saveSessionLevelFields(sessionItemEntityWrapper);
                storeSessionLevelFields(sessionItemEntityWrapper.getSessionLevelFields());
                return sessionItemMapper.transform(sessionItemEntityWrapper);
            }
        });
    }

    /**
     * callService supplies the API version and language, and the Retrofit call runs with
     * execute(), so it blocks until the response arrives.
     */
    private Response<okhttp3.ResponseBody> callSessionApi(final SessionRequest request) throws Exception {
        timber.log.Timber.i("Service call - MVC - Get Session Items");
        return this.callService(new RightsPreferences.RequestCall<SessionRequest>() {
            @Override
            public Response<okhttp3.ResponseBody> callRequest(int apiVersion, String language, SessionRequest sessionRequest) throws Exception {
                return getTaskService().getSessionItems(apiVersion, language, sessionRequest.sessionId, sessionRequest.sessionKey).execute();
            }
        }, request);
    }

    /**
     * Replaces the stored items for the current user and the wrapper's session id, after stamping
     * that id on each item.
     */
    private void saveSessionLevelFields(SessionItemEntityWrapper entityWrapper) {
        List<SessionItemEntity> items = entityWrapper.getSessionItems();
        assignSessionId(items, entityWrapper.getSessionId());
        sessionService.replaceItems(items, FormStore.getInstance().getUserId(this.preferences), entityWrapper.getSessionId());
    }

    /**
     * Builds a new Gson on each call, using the injected adapter for Date and
     * DictionaryDeserializer for raw Map types.
     */
    public Gson gson() {
        return new GsonBuilder().registerTypeAdapter(Date.class, this.dateFormatter).registerTypeAdapter(new TypeToken<Map>() {}.getType(), new DictionaryDeserializer()).create();
    }

    public Observable<FormData> loadSession(String sessionKey) {
        return loadSessionFromDb(sessionKey);
    }

    @Override
    public Observable<FormData> getSession(final String sessionKey) {
        // The flag is true only when both canViewAllSessions and canViewAllUsersEnabled return
        // true.
        boolean canReviewAllSessions = true;

        if (!this.canViewAllSessions() || !this.canViewAllUsersEnabled()) {
            canReviewAllSessions = false;
        }

        String viewAllFlag = canReviewAllSessions + "";
        String id = sessionKey;
        // The flag travels as the string "true" or "false" in the first argument, and the key goes
        // in the second; that key is also the one the local fallback loads.
        return this.fetchSessionFromNetwork(viewAllFlag, id);
    }
}
