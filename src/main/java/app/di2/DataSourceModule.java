/*
 * Builds the data value source as a FormDataRepository that wraps the given API service factory.
 */
package app.di2;

import app.core.FormDataRepository;
import app.prefs.DataValueSource;
import com.brilatro.android.data.services.ApiServiceFactory;

public class DataSourceModule {
    DataValueSource createDataSource(ApiServiceFactory service)
    {
        return new FormDataRepository(service);
    }
}
