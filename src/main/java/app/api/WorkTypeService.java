/*
 * Declares the Retrofit calls that list work types and that fetch a form, either by the form's own
 * id or through the task it belongs to.
 */
package app.api;

import com.brilatro.android.domain.models.form.Form;
import com.brilatro.android.domain.models.form.WorkType;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Work types and their forms (MVC).
 */
public interface WorkTypeService {

    /**
     * withForms is the only primitive parameter, so it is always sent. Every other filter is boxed
     * or a String, and Retrofit drops it from the URL when it is null.
     */
    @GET("api/worktypes")
    Call<List<WorkType>> getWorkTypes(@Header("Accept-Language") String language,
                                      @Query("skip") Integer skip,
                                      @Query("top") Integer top,
                                      @Query("roleId") Integer roleId,
                                      @Query("tag") String tag,
                                      @Query("parentFormId") String parentFormId,
                                      @Query("userId") String userId,
                                      @Query("withForms") boolean withForms);

    @GET("api/forms/{formId}")
    Call<Form> getForm(@Header("Accept-Language") String language,
                       @Path("formId") String formId);

    /**
     * Returns the same Form type as getForm, but finds the form through the task id instead of the
     * form id.
     */
    @GET("api/tasks/{taskId}/form")
    Call<Form> getTaskForm(@Header("Accept-Language") String language,
                           @Path("taskId") String taskId);
}
