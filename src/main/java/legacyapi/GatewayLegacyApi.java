package legacyapi;

import com.brilatro.android.data.entity.GatewayVersionInfoEntity;
import com.brilatro.android.domain.login.entity.ServerDetailEntity;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Version of an older gateway, from its ASPX page: <versionInformation buildNumber="...">.
 */
public interface GatewayLegacyApi {

    @POST("QueryGatewayVersion.aspx")
    Call<GatewayVersionInfoEntity> getVersionInfo();

    /**
     * The same page read as server details (only the version is filled).
     */
    @POST("QueryGatewayVersion.aspx")
    Call<ServerDetailEntity> getServerDetails();
}
