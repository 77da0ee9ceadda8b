package app.api;

import com.brilatro.android.domain.models.DomainWorkflow;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Workflows the user may choose, a page at a time (MVC, gateways from 5.5 on).
 */
public interface WorkflowService {

    @GET("api/workflows")
    Call<List<DomainWorkflow>> getWorkflows(@Header("Accept-Language") String language,
                                            @Query("skip") Integer skip,
                                            @Query("top") Integer top,
                                            @Query("by") String by,
                                            @Query("contains") String contains);
}
