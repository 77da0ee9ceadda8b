package app.aspxapi;

import com.brilatro.android.data.entity.WorkflowXmlBodyEntity;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The user's workflows from the ASPX page: <workflows><workflow guid name/></workflows>. It needs
 * valid credentials, so a 200 also proves a login on older gateways.
 */
public interface AspxWorkflowService {

    @POST("QueryUserWorkflows.aspx")
    Call<WorkflowXmlBodyEntity> getWorkflows(@Header("TimeZoneOffset") int timezoneOffset,
                                             @Header("Locale") String locale);

    @POST("QueryUserWorkflows.aspx")
    Call<WorkflowXmlBodyEntity> getWorkflows(@Header("DeviceId") String deviceId,
                                             @Header("Locale") String locale);
}
