package app.service.xml;

import com.brilatro.android.data.entity.PriorityXmlBodyEntity;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Priorities of an older gateway (4.4 on), as XML.
 */
public interface PriorityXmlService {

    @POST("Priority")
    Call<PriorityXmlBodyEntity> getPriorities(@Header("Locale") String locale);
}
