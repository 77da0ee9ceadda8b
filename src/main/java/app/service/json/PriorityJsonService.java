/*
 * Retrofit call for the priority list as JSON: the version fills the path (2 gives
 * api/v2/priorities), and the language and the accepted format go as headers.
 */
package app.service.json;

import com.brilatro.android.data.entity.PriorityResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Priorities (MVC).
 */
public interface PriorityJsonService {

    @GET("api/v{version}/priorities")
    Call<List<PriorityResult>> getPriorities(@Path("version") int version,
                                             @Header("Accept-Language") String language,
                                             @Header("Accept") String accept);
}
