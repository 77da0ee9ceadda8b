/*
 * Builds a Retrofit service through ApiServiceFactory from the stored preferences. When
 * isNewServicesSupported is set, it calls the JSON service and maps the results with
 * PriorityDataMapper. Otherwise it calls the XML service and takes the entities straight from the
 * body. fetch runs the call with execute, which blocks the calling thread until the server
 * answers.
 */
package app.remote;

import android.content.Context;

import com.brilatro.android.data.entity.PriorityEntity;
import com.brilatro.android.data.entity.PriorityResult;
import com.brilatro.android.data.entity.PriorityXmlBodyEntity;
import com.brilatro.android.data.entity.mapper.PriorityDataMapper;
import com.brilatro.android.data.services.ApiServiceFactory;

import java.util.List;
import java.util.Locale;

import app.api.xml.XmlApiBuilder;
import app.prefs.Preferences;
import app.service.json.PriorityJsonService;
import app.service.xml.PriorityXmlService;
import network.ApiBuilder;
import retrofit2.Response;

/**
 * Reads the priorities from the stored server: the JSON service where the gateway offers the new
 * services, the ASPX page otherwise.
 */
public class PriorityRemoteSource {

    private final Context context;
    private final Preferences preferences;

    public PriorityRemoteSource(Context context, Preferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Priorities can be synced and cached when the gateway offers the new services.
     */
    public boolean isSupported() {
        return preferences.getBoolean("isNewServicesSupported", false);
    }

    /**
     * The server's priorities; an answer other than 200 throws.
     */
    public List<PriorityEntity> fetch() throws Exception {
        ApiServiceFactory services = new ApiServiceFactory(preferences, context);
        // Reads the same flag as isSupported, so the service used always matches what callers were
        // told about caching.
        if (isSupported()) {
            // Asks for API version 4, in the device's locale as Locale.toString writes it (for
            // example en_US), with JSON as the accepted type.
            Response<List<PriorityResult>> response = services
                    .createService(ApiBuilder.defaults(), PriorityJsonService.class)
                    .getPriorities(4, Locale.getDefault().toString(), "application/json")
                    .execute();
            // Only 200 counts as success. Any other code, even another 2xx, throws with the code
            // in the message.
            if (response.code() != 200) {
                throw new IllegalStateException("Priorities not read: " + response.code());
            }
            return PriorityDataMapper.transformToEntities(response.body());
        }
        // The XML path sends only the locale, with no API version or accept type.
        Response<PriorityXmlBodyEntity> response = services
                .createService(XmlApiBuilder.create(), PriorityXmlService.class)
                .getPriorities(Locale.getDefault().toString())
                .execute();
        if (response.code() != 200) {
            throw new IllegalStateException("Priorities not read: " + response.code());
        }
        return response.body().getPriorityEntities();
    }
}
