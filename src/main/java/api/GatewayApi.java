package api;

import com.brilatro.android.data.entity.GatewayVersionInfoEntity;
import com.brilatro.android.domain.login.entity.ServerDetailEntity;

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
     * The address of the gateway's user portal as plain text (where users reset their password),
     * empty when it has none.
     */
    @GET("api/gateway/userportal")
    Call<String> getVersionString(@Header("Accept-Language") String language);

    /**
     * The version with the OpenID authority (issuer) the gateway signs users in with.
     */
    @GET("api/v{version}/gateway/details")
    Call<ServerDetailEntity> getServerDetails(@Path("version") int version,
                                              @Header("Accept-Language") String language);
}
