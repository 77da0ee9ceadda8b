/*
 * Declares one Retrofit POST with no body that sends the time zone offset, dictation source and
 * locale as headers and parses the XML answer into a TaskXmlBodyEntity.
 */
package aspx;

import com.brilatro.android.data.entity.TaskXmlBodyEntity;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The user's tasks from the ASPX page: <taskstatuses><task .../></taskstatuses>.
 */
public interface AspxTaskService {

    @POST("QueryStatus.aspx")
    Call<TaskXmlBodyEntity> getTaskXml(@Header("TimeZoneOffset") int timezoneOffset,
                                       @Header("DictationSource") int dictationSource,
                                       @Header("Locale") String locale);
}
