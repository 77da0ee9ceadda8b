/*
 * Declares four GET reads. Each returns a Call whose JSON body Gson maps to the entity types
 * shown, and each is keyed by the version path segment and the Accept-Language header. The
 * task-list reads all take a folder id and the device's timezone offset as query values. Retrofit
 * omits any query parameter whose value is null and writes UUIDs through toString.
 */
package rest;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.TaskResult;
import com.brilatro.android.data.entity.TaskResultFederated;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Folders, task lists and task states (MVC).
 */
public interface TaskRestService {

    /**
     * The user's folders (guid, company, count, name, isDefault), the static ones among them.
     */
    @GET("api/v{version}/folders")
    Call<List<FolderEntity>> getFolders(@Path("version") int version,
                                        @Header("Accept-Language") String language);

    /**
     * Here top and includeFiles are strings rather than numbers, so a caller can pass null to drop
     * either parameter from the URL entirely.
     */
    @GET("api/v{version}/tasks/federated")
    Call<List<TaskResultFederated>> getFederatedTasks(@Path("version") int version,
                                                      @Header("Accept-Language") String language,
                                                      @Query("folderId") UUID folderId,
                                                      @Query("timezoneOffset") int timezoneOffset,
                                                      @Query("includeFiles") String includeFiles,
                                                      @Query("top") String top,
                                                      @Query("search") String search);

    /**
     * sortBy, sortOrder and top are primitives and so are always present in the query. Only a null
     * folderId can shorten the URL.
     */
    @GET("api/v{version}/tasks")
    Call<List<TaskResult>> getTasks(@Path("version") int version,
                                    @Header("Accept-Language") String language,
                                    @Query("folderId") UUID folderId,
                                    @Query("timezoneOffset") int timezoneOffset,
                                    @Query("sortBy") int sortBy,
                                    @Query("sortOrder") int sortOrder,
                                    @Query("top") int top);

    /**
     * This hits the same path as getTasks, with two extra query values. With after and moreId both
     * null, Retrofit omits them, and the request matches getTasks with the same arguments.
     */
    @GET("api/v{version}/tasks")
    Call<List<TaskResult>> getMoreTasks(@Path("version") int version,
                                        @Header("Accept-Language") String language,
                                        @Query("folderId") UUID folderId,
                                        @Query("timezoneOffset") int timezoneOffset,
                                        @Query("sortBy") int sortBy,
                                        @Query("sortOrder") int sortOrder,
                                        @Query("top") int top,
                                        @Query("after") UUID after,
                                        @Query("moreId") String moreId);

    /**
     * The state of each of the user's tasks: task id to state id.
     */
    @GET("api/v{version}/tasks/states")
    Call<Map<UUID, UUID>> getTaskStates(@Path("version") int version,
                                        @Header("Accept-Language") String language,
                                        @Query("source") int source);
}
