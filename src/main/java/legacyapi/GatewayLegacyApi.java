package legacyapi;

import com.brilatro.android.data.entity.GatewayVersionInfoEntity;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Version of an older gateway, from its ASPX page: <versionInformation buildNumber="...">.
 */
public interface GatewayLegacyApi {

    @POST("QueryGatewayVersion.aspx")
    Call<GatewayVersionInfoEntity> getVersionInfo();
}
