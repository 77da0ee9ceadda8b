/*
 * Declares one Retrofit GET call that callers execute themselves.
 */
package app.mvcapi;

import com.brilatro.android.data.entity.WorkflowResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The user's workflows (MVC, gateways before 5.5).
 */
public interface MvcWorkflowService {

    /**
     * The version fills the path and the offset becomes a query parameter, so version 4 with
     * offset 60 requests api/v4/workflows?timezoneOffset=60.
     */
    @GET("api/v{version}/workflows")
    Call<List<WorkflowResult>> getWorkflows(@Path("version") int version,
                                            @Header("Accept-Language") String language,
                                            @Query("timezoneOffset") int timezoneOffset);
}
