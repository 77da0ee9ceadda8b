package e0;

import com.brilatro.android.data.entity.LoginResultEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The gateway's login service (MVC). Gateways from 5.2 on read the credentials from the client's
 * Authorization header and get null here; older ones get them as fields.
 */
public interface BaseFragment {

    @FormUrlEncoded
    @POST("api/v{version}/account/login")
    Call<LoginResultEntity> login(@Field("userName") String userName,
                                  @Field("password") String password,
                                  @Path("version") int version);
}
