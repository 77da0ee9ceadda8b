/*
 * Serves workflow lists from the local store through TaskDataManager, and falls back to the server
 * when the store holds none. getWorkflows and listWorkflows check the store count when they are
 * called, not when they are subscribed to. With an empty store, fetchFromServer picks one of three
 * endpoints from stored preferences, saves the result, and emits it, so later calls read from
 * disk. List and single-item results are mapped from WorkflowEntity to DomainWorkflow through
 * WorkflowDataMapper. A non-200 server status yields an empty list rather than an error.
 */
package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.WorkflowService;
import app.aspxapi.AspxWorkflowService;
import aspxclient.AspxApiBuilder;
import app.repository.TaskDataManager;
import app.mvcapi.MvcWorkflowService;
import network.ApiBuilder;
import app.prefs.Preferences;

import com.brilatro.android.data.entity.WorkflowEntity;
import com.brilatro.android.data.entity.WorkflowResult;
import com.brilatro.android.data.entity.WorkflowXmlBodyEntity;
import com.brilatro.android.data.entity.mapper.WorkflowDataMapper;
import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.sync.SyncHelper;
import com.brilatro.android.data.utils.GatewayVersions;
import com.brilatro.android.domain.models.DomainWorkflow;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class WorkflowRepository implements app.prefs.WorkflowRepository {

    /**
     * Injected Gson used by both MVC endpoints; the ASPX endpoint uses its own builder instead.
     */
    private final com.google.gson.Gson gson;
    TaskDataManager taskDataManager;
    ApiServiceFactory apiFactory;
    private final Preferences preferences;

    public WorkflowRepository(
            TaskDataManager taskDataManager,
            WorkflowDataMapper mapper,
            ApiServiceFactory apiFactory,
            Preferences preferences,
            com.google.gson.Gson gson
    ) {
        this.taskDataManager = taskDataManager;
        this.preferences = preferences;
        this.apiFactory = apiFactory;
        this.gson = gson;
    }

    /**
     * Wraps the static list transform as an RxJava 1 function so listWorkflows can pass it to map.
     */
    @NonNull
    private rx.functions.Func1<List<WorkflowEntity>, List<DomainWorkflow>> entityToDomainMapper() {
        return new rx.functions.Func1<List<WorkflowEntity>, List<DomainWorkflow>>() {
            @Override
            public List<DomainWorkflow> call(List<WorkflowEntity> workflowEntities) {
                return WorkflowDataMapper.transform(
                        workflowEntities
                );
            }
        };
    }

    /**
     * Returns a subList view of items. from must not exceed to and both must lie within 0..size,
     * otherwise subList throws.
     */
    private static List page(final Integer from, final Integer to, final List items) {
        return items.subList(from, to);
    }

    /**
     * The count is read synchronously on the calling thread on every call. When any workflows are
     * stored, paging and authorGuid go to the store query. The server branch pages in memory, and
     * its fetch takes the user id from preferences.
     */
    @Override
    public rx.Observable<List<DomainWorkflow>> getWorkflows(final Integer from, final Integer to, String authorGuid) {
        if(taskDataManager.getWorkflowCount() > 0){
            timber.log.Timber.i("Get workflows from disk");
            return cachedWorkflowPage(from, to, authorGuid).map(WorkflowDataMapper::transform);
        }else{
            timber.log.Timber.i("Get workflows from server");
            // Both ends are clamped to the fetched size. For 10 workflows and a request from 5 to
            // 20, the page is subList(5, 10). A from still larger than to after clamping makes
            // subList throw.
            return fetchFromServer()
                    .map(list -> page(Math.min(from, list.size()), Math.min(to, list.size()), list))
                    .map(WorkflowDataMapper::transform);
        }


    }

    @Override
    public rx.Observable<Long> getWorkflowCount() {
        return rx.Observable.fromCallable(taskDataManager::getWorkflowCount);
    }

    @Override
    public rx.Observable<List<DomainWorkflow>> listWorkflows() {
        // Returns the whole list with no paging. The disk branch reads all stored workflows
        // through getWorkflowsAsync.
        if(taskDataManager.getWorkflowCount() > 0){
            timber.log.Timber.i("Get workflows from disk");

            return cachedWorkflows().map(entityToDomainMapper());
        }else{
            timber.log.Timber.i("Get workflows from server");
            return fetchFromServer().map(entityToDomainMapper());
        }
    }

    @Override
    public rx.Observable<DomainWorkflow> getWorkflow(final UUID workflowId) {
        // The lookup and mapping run once per subscription, and any exception from either reaches
        // the subscriber as onError.
        return rx.Observable.create(new rx.Observable.OnSubscribe<DomainWorkflow>() {
            @Override
            public void call(rx.Subscriber<? super DomainWorkflow> emitter) {
                try {
                    DomainWorkflow workflow = WorkflowDataMapper.transform(taskDataManager.getWorkflowById(workflowId));
                    emitter.onNext(workflow);
                    emitter.onCompleted();
                } catch (Exception ex) {
                    emitter.onError(ex);
                }

            }
        });
    }

    /**
     * Maps the raw results with the author id and saves them only when the mapper returns a list.
     * The possibly null result is returned either way.
     */
    @Nullable
    private List<WorkflowEntity> saveWorkflows(String authorGuid, List<WorkflowResult> results) {
        final List<WorkflowEntity> entities = WorkflowDataMapper.transform(results, authorGuid);
        if (entities != null) {
            taskDataManager.saveWorkflows(entities);
        }
        return entities;
    }

    /**
     * Branch order matters. When isGW55 is set and the stored role id is 2, the single MVC
     * workflow call is used even if new services are flagged. Otherwise the new-services flag
     * picks the MVC list call, and anything else uses ASPX. A missing role id reads as 1, and the
     * value from SyncHelper.getTimezone() is sent as lastSync.
     */
    List<WorkflowEntity> fetchWorkflows(boolean isNewServicesSupported, boolean isGW55) throws Exception{
        // fetch from server
        final String userId = preferences.readString("authorGuid", "");
        final int lastSync = SyncHelper.getTimezone();
        final int roleId = preferences.getInt("author_role_id", 1);
        if(isGW55 && roleId == 2){
            return fetchFromMvc(userId);
        }
        else if(isNewServicesSupported){
            return fetchFromMvcList(userId, lastSync);
        }else{
            return fetchFromAspx(userId, lastSync);
        }

    }

    /**
     * The ASPX and MVC list calls send Locale.toString() (for example en_US), while fetchFromMvc
     * sends the language tag (en-US). A non-200 status returns null, which fetchFromServer turns
     * into an empty list.
     */
    List<WorkflowEntity> fetchFromAspx(String userId, int lastSync) throws Exception {
        timber.log.Timber.i("Service call - ASPX - Get Workflows");
        final AspxWorkflowService service = apiFactory
                .create(
                        AspxApiBuilder.create(),
                        AspxWorkflowService.class
                );

        Response<WorkflowXmlBodyEntity> response = service
                .getWorkflows(lastSync, Locale.getDefault().toString())
                .execute();
        if (response.code() == 200) {
            return saveWorkflows(userId, response.body().getWorkflowResults());
        } else {
            return null;
        }
    }

    /**
     * Calls getWorkflows with skip 1, top 30, an empty by, and userId as contains, in the
     * parameter order TemplateRepository2 also uses. The DomainWorkflow results are converted back
     * to WorkflowResult so they can be saved like the other sources.
     */
    public List<WorkflowEntity> fetchFromMvc(String userId) throws Exception{
        timber.log.Timber.i("Service call - MVC - Get Workflows");
        final WorkflowService service = apiFactory
                .create(
                        ApiBuilder.createWithGson(gson),
                        WorkflowService.class
                );

        Response<List<DomainWorkflow>> response = service
                .getWorkflows(Locale.getDefault().toLanguageTag(), 1, 30, "", userId)
                .execute();
        if(response.code() == 200 ){
            // transform mvc model to old model
            List<WorkflowResult> workflowList = WorkflowDataMapper.transformToWorkflowResult(response.body());
            return saveWorkflows(userId, workflowList);
        }
        else{
            return null;
        }
    }

    /**
     * The body is already a WorkflowResult list, so it is saved directly with no conversion.
     */
    public List<WorkflowEntity> fetchFromMvcList(String userId, int lastSync) throws Exception {
        timber.log.Timber.i("Service call - MVC - Get Workflows");
        final MvcWorkflowService service = apiFactory
                .create(
                        ApiBuilder.createWithGson(gson),
                        MvcWorkflowService.class
                );

        Response<List<WorkflowResult>> response = service
                .getWorkflows(4, Locale.getDefault().toString(), lastSync)
                .execute();
        if (response.code() == 200) {
            return saveWorkflows(userId, response.body());
        } else {
            return null;
        }


    }

    rx.Observable<List<WorkflowEntity>> cachedWorkflows() {
        return taskDataManager.getWorkflowsAsync();
    }

    rx.Observable<List<WorkflowEntity>> cachedWorkflowPage(final Integer from, final Integer to, final String authorGuid) {
        return taskDataManager.getWorkflows(from, to, authorGuid);
    }

    /**
     * Preferences are read at subscription, so each subscriber triggers a fresh server call and
     * save using the current flags and gateway version. A null from the fetch is emitted as an
     * empty list, and exceptions from the fetch go to onError.
     */
    public rx.Observable<List<WorkflowEntity>> fetchFromServer() {
        return rx.Observable.create(new rx.Observable.OnSubscribe<List<WorkflowEntity>>() {
            @Override
            public void call(rx.Subscriber<? super List<WorkflowEntity>> emitter) {
                // fetch from server
                final boolean isNewServicesSupported = preferences.getBoolean("isNewServicesSupported", false);
                final String gwVersion = GatewayVersions.getBaseVersion(preferences.getString("gwVersion", ""));
                final boolean gw55OrAbove = GatewayVersions.isVersion55OrLater(gwVersion);
                try {
                    List<WorkflowEntity> entities = fetchWorkflows(isNewServicesSupported, gw55OrAbove);
                    if (entities == null) {
                        emitter.onNext(new ArrayList<>());

                    } else {
                        emitter.onNext(entities);
                    }
                    emitter.onCompleted();
                } catch (Exception ex) {
                    emitter.onError(ex);
                }
            }
        });
    }

}
