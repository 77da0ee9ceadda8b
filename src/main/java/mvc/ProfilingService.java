package mvc;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * The user's profiling settings (MVC), as JSON the caller parses.
 */
public interface ProfilingService {

    @GET("api/v{version}/profiling")
    Call<ResponseBody> getProfiling(@Path("version") int version,
                                    @Header("Accept-Language") String language);
}
