package app.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.WorkflowService;
import app.aspxapi.AspxWorkflowService;
import app.aspxnetwork.AspxApiBuilder;
import app.repository.TaskDataManager;
import app.mvcapi.MvcWorkflowService;
import app.network.ApiBuilder;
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

/**
 * Serves workflows from the local store when it holds any; otherwise it fetches them from one of
 * three server endpoints and stores the result.
 */
public class WorkflowRepository implements app.prefs.WorkflowRepository {

    private final com.google.gson.b gson;
    TaskDataManager taskDataManager;
    ApiServiceFactory apiFactory;
    private final Preferences preferences;

    public WorkflowRepository(
            TaskDataManager taskDataManager,
            WorkflowDataMapper mapper,
            ApiServiceFactory apiFactory,
            Preferences preferences,
            com.google.gson.b gson
    ) {
        this.taskDataManager = taskDataManager;
        this.preferences = preferences;
        this.apiFactory = apiFactory;
        this.gson = gson;
    }

    @NonNull
    private la.e_2<List<WorkflowEntity>, List<DomainWorkflow>> entityToDomainMapper() {
        return new la.e_2<List<WorkflowEntity>, List<DomainWorkflow>>() {
            @Override
            public List<DomainWorkflow> d(List<WorkflowEntity> workflowEntities) {
                return WorkflowDataMapper.transform(
                        workflowEntities
                );
            }
        };
    }

    /**
     * Precondition: 0 <= from <= to <= items.size(). subList throws IndexOutOfBoundsException
     * otherwise, including for any nonzero range over an empty list. The result is a view over
     * items.
     */
    private static List page(final Integer from, final Integer to, final List items) {
        return items.subList(from, to);
    }

    @Override
    public ha.e_2<List<DomainWorkflow>> getWorkflowPage(final Integer from, final Integer to, String authorGuid) {
        // The count is read when this method runs, so the choice between disk and server is fixed
        // for the returned value.
        if(taskDataManager.getWorkflowCount() > 0){
            ya.a_2.j("Get workflows from disk");
            return cachedWorkflowPage(from, to, authorGuid).J(WorkflowDataMapper::transform);
        }else{
            ya.a_2.j("Get workflows from server");
            // Results are stored before paging. A page from 0 to 10 out of 25 fetched workflows
            // still saves all 25.
            return fetchFromServer()
                    .J(list -> page(from, to, list))
                    .J(WorkflowDataMapper::transform);
        }


    }

    @Override
    public ha.e_2<Long> getWorkflowCount() {
        return ha.e_2.z(taskDataManager::getWorkflowCount);
    }

    @Override
    public ha.e_2<List<DomainWorkflow>> listWorkflows() {
        // As in getWorkflowPage, the stored count decides the source at call time.
        if(taskDataManager.getWorkflowCount() > 0){
            ya.a_2.j("Get workflows from disk");

            return cachedWorkflows().J(entityToDomainMapper());
        }else{
            ya.a_2.j("Get workflows from server");
            return fetchFromServer().J(entityToDomainMapper());
        }
    }

    @Override
    public ha.e_2<DomainWorkflow> getWorkflow(final UUID workflowId) {
        return ha.e_2.k(new ha.e_2.a_2<DomainWorkflow>() {
            @Override
            public void d(ha.k_2<? super DomainWorkflow> emitter) {
                // Any exception from the lookup or the mapping goes to onError rather than to the
                // caller.
                try {
                    DomainWorkflow workflow = WorkflowDataMapper.transform(taskDataManager.getWorkflowById(workflowId));
                    emitter.c(workflow);
                    emitter.b();
                } catch (Exception ex) {
                    emitter.onError(ex);
                }

            }
        });
    }

    /**
     * Returns null and stores nothing when the mapper yields null.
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
     * A gateway at 5.5 or later with role 2 takes the MVC endpoint keyed by user id, even when
     * isNewServicesSupported is set. Otherwise the flag chooses between the MVC list and ASPX
     * endpoints. A missing role id defaults to 1, which never selects the first branch.
     */
    List<WorkflowEntity> fetchWorkflows(boolean isNewServicesSupported, boolean isGW55) throws Exception{
        // fetch from server
        final String userId = preferences.readString("authorGuid", "");
        // The value of SyncHelper.getTimezone() is what is passed on as lastSync.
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

    List<WorkflowEntity> fetchFromAspx(String userId, int lastSync) throws Exception {
        ya.a_2.j("Service call - ASPX - Get Workflows");
        final AspxWorkflowService service = apiFactory
                .create(
                        AspxApiBuilder.create(),
                        AspxWorkflowService.class
                );

        Response<WorkflowXmlBodyEntity> response = service
                .getWorkflows(lastSync, Locale.getDefault().toString())
                .execute();
        // Any value other than 200 yields null rather than an exception; fetchFromServer turns
        // that into an empty list.
        if (response.b() == 200) {
            return saveWorkflows(userId, response.a().getWorkflowResults());
        } else {
            return null;
        }
    }

    public List<WorkflowEntity> fetchFromMvc(String userId) throws Exception{
        ya.a_2.j("Service call - MVC - Get Workflows");
        final WorkflowService service = apiFactory
                .create(
                        ApiBuilder.createWithGson(gson),
                        WorkflowService.class
                );

        // Sends the fixed arguments 1, 30 and an empty string; one request is made and no further
        // pages are requested.
        Response<List<DomainWorkflow>> response = service
                .getWorkflows(Locale.getDefault().toLanguageTag(), 1, 30, "", userId)
                .execute();
        if(response.b() == 200 ){
            // transform mvc model to old model
            List<WorkflowResult> workflowList = WorkflowDataMapper.transformToWorkflowResult(response.a());
            return saveWorkflows(userId, workflowList);
        }
        else{
            return null;
        }
    }

    public List<WorkflowEntity> fetchFromMvcList(String userId, int lastSync) throws Exception {
        ya.a_2.j("Service call - MVC - Get Workflows");
        final MvcWorkflowService service = apiFactory
                .create(
                        ApiBuilder.createWithGson(gson),
                        MvcWorkflowService.class
                );

        Response<List<WorkflowResult>> response = service
                .getWorkflows(4, Locale.getDefault().toString(), lastSync)
                .execute();
        if (response.b() == 200) {
            return saveWorkflows(userId, response.a());
        } else {
            return null;
        }


    }

    ha.e_2<List<WorkflowEntity>> cachedWorkflows() {
        return taskDataManager.getWorkflowsAsync();
    }

    ha.e_2<List<WorkflowEntity>> cachedWorkflowPage(final Integer from, final Integer to, final String authorGuid) {
        return taskDataManager.getWorkflows(from, to, authorGuid);
    }

    ha.e_2<List<WorkflowEntity>> fetchFromServer() {
        // Preferences are read inside the emitter, so each subscription sees their current values.
        return ha.e_2.k(new ha.e_2.a_2<List<WorkflowEntity>>() {
            @Override
            public void d(ha.k_2<? super List<WorkflowEntity>> emitter) {
                // fetch from server
                final boolean isNewServicesSupported = preferences.getBoolean("isNewServicesSupported", false);
                // A missing gwVersion preference is passed as "" before the 5.5 comparison.
                final String gwVersion = GatewayVersions.getBaseVersion(preferences.getString("gwVersion", ""));
                final boolean gw55OrAbove = GatewayVersions.isVersion55OrLater(gwVersion);
                try {
                    List<WorkflowEntity> entities = fetchWorkflows(isNewServicesSupported, gw55OrAbove);
                    // A null result, from a reply other than 200 or a null mapping, is emitted as
                    // an empty list. Subscribers cannot tell it from a server with no workflows.
                    if (entities == null) {
                        emitter.c(new ArrayList<>());

                    } else {
                        emitter.c(entities);
                    }
                    emitter.b();
                } catch (Exception ex) {
                    emitter.onError(ex);
                }
            }
        });
    }

}
