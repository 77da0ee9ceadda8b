package api;

import com.brilatro.android.data.entity.GatewayVersionInfoEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Version of the gateway (MVC).
 */
public interface GatewayApi {

    @GET("api/v{version}/gateway/version")
    Call<GatewayVersionInfoEntity> getVersionInfo(@Path("version") int version,
                                                  @Header("Accept-Language") String language);

    /**
     * The version as plain text.
     */
    @GET("api/gateway/version")
    Call<String> getVersionString(@Header("Accept-Language") String language);
}
