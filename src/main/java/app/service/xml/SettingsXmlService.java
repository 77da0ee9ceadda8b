package app.service.xml;

import com.brilatro.android.data.entity.settingsmodels.SettingsXmlEntity;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The gateway's settings page: allowed file types, profiling, supported audio types.
 */
public interface SettingsXmlService {

    @POST("QuerySettings.aspx")
    Call<SettingsXmlEntity> getSettings(@Header("Locale") String locale);
}
