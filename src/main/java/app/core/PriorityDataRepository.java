/*
 * Serves priority lists and single priorities to the domain layer, converting PriorityEntity lists
 * to DomainPriority with PriorityDataMapper. When remoteSource reports support, lists are read
 * from the local TaskDataManager if it holds any priorities. Otherwise they come from a direct
 * service call whose 200 result is written to the cache first. When support is missing, lists are
 * fetched through remoteSource, which may also refresh the cache. The direct call uses the JSON or
 * the XML service depending on the "isNewServicesSupported" preference. The choice between cache
 * and server is made when a getter is called, but the network and cache work runs only on
 * subscription.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import app.repository.TaskDataManager;

import com.brilatro.android.data.entity.PriorityEntity;
import com.brilatro.android.data.entity.PriorityResult;
import com.brilatro.android.data.entity.PriorityXmlBodyEntity;
import com.brilatro.android.data.entity.mapper.PriorityDataMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.UploadProgress;
import com.brilatro.android.domain.models.DomainPriority;

import rx.Observable;
import rx.Subscriber;

import network.ApiBuilder;
import app.api.xml.XmlApiBuilder;

import app.service.json.PriorityJsonService;
import app.service.xml.PriorityXmlService;

import app.remote.PriorityRemoteSource;

import retrofit2.Response;

import app.prefs.Preferences;
import app.prefs.PriorityRepository;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import logging.Logger;

/**
 * {@link PriorityRepository} for retrieving priority data
 */
public class PriorityDataRepository implements PriorityRepository {

    private final TaskDataManager localCache;
    private final ApiServiceFactory apiClient;
    private final PriorityRemoteSource remoteSource;
    private final Preferences preferenceStore;
    /**
     * Used only to build the JSON service client.
     */
    private final com.google.gson.Gson gson;

    /**
     * Create a {@link PriorityRepository} for retrieving cachable priority data
     *
     * @param localCache {@link TaskDataManager} for retrieval and storage of priority data
     * @param apiClient {@link ApiServiceFactory} used to create client connections to the server
     * @param preferenceStore {@link Preferences} shared preference store
     * @param gson used to build the JSON service client
     */
    public PriorityDataRepository(TaskDataManager localCache,
                                  ApiServiceFactory apiClient,
                                  PriorityRemoteSource remoteSource,
                                  Preferences preferenceStore,
                                  UploadProgress fileUploader,
                                  com.google.gson.Gson gson) {
        this.localCache = localCache;
        this.preferenceStore = preferenceStore;
        this.apiClient = apiClient;
        this.remoteSource = remoteSource;
        this.gson = gson;
    }

    /**
     * Defers the blocking service call until subscription, so it runs on the subscribing thread.
     */
    private Observable<List<PriorityEntity>> loadPrioritiesFromServer() {
	        return Observable.fromCallable(this::loadPriorities);
    }

    /**
     * Passes null through without touching the cache; a failed response produces that null.
     */
    private List<PriorityEntity> cachePriorities(List<PriorityEntity> priorities) {
        if (priorities != null)  {
            localCache.savePriorities(priorities);
        }
        return priorities;
    }

    @NonNull
    private rx.functions.Func1<List<PriorityEntity>, List<DomainPriority>> toDomainMapper() {
        return new rx.functions.Func1<List<PriorityEntity>, List<DomainPriority>>() {
            @Override
            public List<DomainPriority> call(List<PriorityEntity> priorityEntities) {
                return PriorityDataMapper.transform(priorityEntities);
            }
        };
    }

    /**
     * Get an {@link e_2} which will emit a List of {@link DomainPriority}.
     */
    @Override
	public Observable<List<DomainPriority>> getAllPriorities() {

        // isSupported and getPriorityCount are checked right here, not on subscription, so an
        // Observable kept for later reflects the cache state when it was created.
        if (remoteSource.isSupported()) {
            Logger.info("Priority sync supported");

            if (localCache.getPriorityCount() > 0) {
                Logger.info("Get priorities from disk");
                return loadCached()
                    .map(toDomainMapper());
            } else {
                Logger.info("Get priorities from server");
                return loadPrioritiesFromServer()
                    .map(toDomainMapper());
            }
        } else {
            return loadRemote()
                .map(toDomainMapper());
        }
    }

    /**
     * The cache is written only when it is empty or its row count differs from the server list;
     * with 5 rows cached and 5 fetched, changed contents are not saved.
     */
    private List fetchFromRemote() throws Exception {
        List<PriorityEntity> fromServer = remoteSource.fetch();
        long fromCache = localCache.getPriorityCount();
        if (fromCache == 0 || fromCache != fromServer.size()) {
            localCache.savePriorities(fromServer);
        }

        return fromServer;
    }

    private static List mapEntities(List priorities) {
        return PriorityDataMapper.transform(priorities);
    }

    /**
     * Calls localCache.getPriorityAsync(), ignores what it returns, and hands the list on
     * unchanged.
     */
    private List markSynced(List priorities) {
        localCache.getPriorityAsync();
        return priorities;
    }

    /**
     * This sorts in place by getOrder, then uses page as the start index and pageSize as the
     * exclusive end index. For example, page 0 with pageSize 20 yields items 0 to 19, or as many as
     * there are.
     */
    private static List sortAndPage(Integer page, Integer pageSize, List priorities) {
        priorities.sort(Comparator.comparing(PriorityEntity::getOrder));
        // Both bounds are clamped to the list size, and subList needs the start to be no greater
        // than the end; with 10 items, page 2 and pageSize 20 give items 2 to 9, as a view backed
        // by the sorted list.
        return priorities.subList(Math.min(page, priorities.size()), Math.min(pageSize, priorities.size()));
    }

    private static List mapEntitiesForSync(List priorities) {
        return PriorityDataMapper.transform(priorities);
    }

    private static List mapEntitiesForCache(List priorities) {
        return PriorityDataMapper.transform(priorities);
    }

	private List loadPriorities() throws Exception {
        // This preference picks the service: true uses JSON, while false or unset uses the XML
        // endpoint.
        List<PriorityEntity> priorities = fetchPriorities(
            preferenceStore.getBoolean("isNewServicesSupported", false));
        // A non-200 response yields null, which is replaced by a mutable empty list so the sort
        // and subList in getPriorities still work and the mappers get a list.
        return priorities == null ? new ArrayList<>() : priorities;
    }

    Observable<List<PriorityEntity>> queryCached(Integer page, Integer pageSize, String order) {
        return localCache.getPrioritiesPage(page, pageSize, order);
    }

    /**
     * Get a paged {@link e_2} which will emit a List of {@link DomainPriority}.
     *
     * @param page the desired page to retrieve
     * @param pageSize the number of records to retrieve in a page
     * @param order paramter used to order by
     * @return {@link e_2}
     */
    @Override
	public Observable<List<DomainPriority>> getPriorities(Integer page, Integer pageSize, String order) {

        if (remoteSource.isSupported()) {
            Logger.info("Priority sync supported");

            if (localCache.getPriorityCount() > 0) {
                Logger.info("Get priorities from disk");

                // The cached path leaves paging and the order string to TaskDataManager, while the
                // server path below ignores order and sorts by getOrder.
                return queryCached(page, pageSize, order)
                    .map(priorities -> mapEntities(priorities));
            } else {
                Logger.info("Get priorities from server");

                return loadPrioritiesFromServer()
                    .map(priorities -> markSynced(priorities))
                    .map(priorities -> sortAndPage(page, pageSize, priorities))
                    .map(priorities -> mapEntitiesForSync(priorities));
            }
        } else {
            // Without remote support the whole fetched list is mapped; page, pageSize and order
            // are not applied.
            return loadRemote()
                .map(priorities -> mapEntitiesForCache(priorities));
        }
    }

    /**
     * Clear cached priority data.
     *
     * @return {@link e_2}
     */
    @Override
    public Observable<Void> clearCache() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> emitter) {
                try {
                    localCache.clearPriorities();
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<Long> countPriorities() {
        // The count is read on subscription, not when this method is called.
        return Observable.fromCallable(localCache::getPriorityCount);
    }

    /**
     * Return an {@link e_2} which will emit  {@link DomainPriority}.
     *
     * @param priorityId the id of the priority to retrieve
     * @return {@link e_2}
     */
    @Override
    public Observable<DomainPriority> getPriority(final UUID priorityId) {
        return Observable.create(new Observable.OnSubscribe<DomainPriority>() {
            @Override
            public void call(Subscriber<? super DomainPriority> emitter) {
                DomainPriority priority;
                try {
                    // Reads only the local cache, so nothing is fetched when the id is absent;
                    // anything the lookup or the mapper throws goes to onError.
                    PriorityEntity priorityEntity = localCache.getPriorityById(priorityId);
                    priority = PriorityDataMapper.transform(priorityEntity);
                    emitter.onNext(priority);
                    emitter.onCompleted();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    List<PriorityEntity> fetchPriorities(boolean isServiceSupported) throws Exception {
        if (isServiceSupported) {
            return fetchPrioritiesJson();
        } else {
            return fetchPrioritiesAspx();
        }
    }

    /**
     * Fetch priorities from the JSON service and cache them.
     */
	public List<PriorityEntity> fetchPrioritiesJson() throws Exception {
		Logger.info("Service call - MVC - Query Priorities");

        PriorityJsonService priorityService = apiClient
            .createService(ApiBuilder.create(gson), PriorityJsonService.class);

        // execute() blocks the calling thread, and the locale is sent as Locale.toString(), for
        // example "en_US".
        Response<List<PriorityResult>> response = priorityService
            .getPriorities(4,
                    Locale.getDefault().toString(),
                    "application/json")
                .execute();

        // cache the priorities
        List<PriorityEntity> priorityEntities = null;
        // Only status 200 is cached and returned; any other code, including other 2xx codes,
        // yields null.
        if (response.code() == 200) {
            priorityEntities = cachePriorities(
                    PriorityDataMapper.transformToEntities(response.body()));
        }

        return priorityEntities;
    }

    public List<PriorityEntity> fetchPrioritiesAspx() throws Exception {
        Logger.info("Service call - ASPX - Query Priorities");

        // Same flow as the JSON call, except that the entities come out of the XML response body.
        PriorityXmlService priorityService = apiClient
                .createService(XmlApiBuilder.create(), PriorityXmlService.class);

        Response<PriorityXmlBodyEntity> response = priorityService
                .getPriorities(Locale.getDefault().toString())
                .execute();

        // cache the priorities
        List<PriorityEntity> priorityEntities = null;
        if (response.code() == 200)
            priorityEntities = cachePriorities(
                    response.body().getPriorityEntities());

        return priorityEntities;
    }

    @NonNull
    @VisibleForTesting
    Observable<List<PriorityEntity>> loadRemote() {
	    // Package-visible for tests; fetchFromRemote and its cache update run only on
	    // subscription, on the subscribing thread.
	    return Observable.fromCallable(this::fetchFromRemote);
    }

    Observable<List<PriorityEntity>> loadCached() {
	    return localCache.getPriorities();
    }
}
