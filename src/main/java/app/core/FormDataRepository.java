/*
 * Fetches paged lists of data values for a field from the remote API and unwraps each HTTP
 * response into its body list. Both public methods build a DataValueService against ApiBuilder's
 * base URL on every call and pass the device's default locale as a language tag. Each maps the
 * response through a helper that turns any non-200 status or missing body into an HttpException,
 * so subscribers receive that error through onError.
 */
package app.core;

import androidx.annotation.Nullable;

import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.domain.models.form.DataValue;

import app.api.DataValueService;
import network.ApiBuilder;
import rx.Observable;

import java.util.List;
import java.util.Locale;

import app.prefs.DataValueSource;
import retrofit2.HttpException;
import retrofit2.Response;

public class FormDataRepository implements DataValueSource {
    private final ApiServiceFactory service;

    public FormDataRepository(ApiServiceFactory apiServiceFactory) {
        this.service = apiServiceFactory;
    }

    /**
     * Returns the raw body list only for a 200 response that has a body; any other status, or a
     * 200 with a null body, throws an HttpException that carries the response.
     */
    private static List unwrapFormValues(Response response) {
        if (response.code() != 200) {
            throw new HttpException(response);
        }
        if (response.body() != null) {
            return (List) response.body();
        }
        throw new HttpException(response);
    }

    private static List unwrapDataValues(Response response) {
        if (response.code() != 200) {
            throw new HttpException(response);
        }
        if (response.body() != null) {
            return (List) response.body();
        }
        throw new HttpException(response);
    }

    @Override
    public Observable<List<DataValue>> listDataValues(String fieldId, String parentValue, String searchText, Integer page, Integer pageSize) {
        return this.service.create(ApiBuilder.getBaseUrl(), DataValueService.class).listDataValues(4, Locale.getDefault().toLanguageTag(), fieldId, parentValue, searchText, page, pageSize).map(response -> unwrapDataValues(response));
    }

    @Override
    public Observable<List<DataValue>> listDataValuesByPage(String fieldId, @Nullable String searchText, Integer page, Integer pageSize) {
        return this.service.create(ApiBuilder.getBaseUrl(), DataValueService.class).listDataValuesByPage(4, Locale.getDefault().toLanguageTag(), fieldId, searchText, page, pageSize).map(response -> unwrapFormValues(response));
    }
}
