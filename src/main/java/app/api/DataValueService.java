/*
 * Declares the reactive Retrofit calls that fetch lists of DataValue for form fields and for data
 * sources. Each call wraps the body in a Response inside an Observable, so callers get the HTTP
 * status along with the body and must check isSuccessful themselves. The query parameters are
 * boxed Integers or Strings, so any of them can be passed as null, and Retrofit then leaves that
 * parameter out of the URL.
 */
package app.api;

import com.brilatro.android.domain.models.form.DataValue;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Values of a form field's data source (MVC).
 */
public interface DataValueService {

    /**
     * Asks for a field's values, which can be narrowed to the children of a parent value and to a
     * search text, and paged with page and pageSize. Any null argument drops its parameter, so
     * passing null for all four asks for the unfiltered list.
     */
    @GET("api/v{version}/datavalues/{fieldId}")
    Observable<Response<List<DataValue>>> listDataValues(@Path("version") int version,
                                                         @Header("Accept-Language") String language,
                                                         @Path("fieldId") String fieldId,
                                                         @Query("parent") String parentValue,
                                                         @Query("search") String searchText,
                                                         @Query("page") Integer page,
                                                         @Query("pageSize") Integer pageSize);

    /**
     * Uses the same path as listDataValues but has no parent parameter, so a caller can page and
     * search a field's values without naming a parent.
     */
    @GET("api/v{version}/datavalues/{fieldId}")
    Observable<Response<List<DataValue>>> listDataValuesByPage(@Path("version") int version,
                                                               @Header("Accept-Language") String language,
                                                               @Path("fieldId") String fieldId,
                                                               @Query("search") String searchText,
                                                               @Query("page") Integer page,
                                                               @Query("pageSize") Integer pageSize);

    /**
     * Asks for the values of the data source named by key. The sort and filter strings are passed
     * through as given, and top and skip set the paging window; for example, top 50 with skip 100
     * asks the server to skip the first 100 values and return up to 50.
     */
    @GET("api/v{version}/datasources/{key}/values")
    Observable<Response<List<DataValue>>> getDataValues(@Path("version") int version,
                                                        @Header("Accept-Language") String language,
                                                        @Path("key") String key,
                                                        @Query("sort") String sortField,
                                                        @Query("filter") String filter,
                                                        @Query("top") Integer top,
                                                        @Query("skip") Integer skip);

    /**
     * The placeholderId goes into the path under datasources/optional. The data source key travels
     * here as the key query parameter rather than as a path segment, unlike getDataValues.
     */
    @GET("api/v{version}/datasources/optional/{placeholderId}/values")
    Observable<Response<List<DataValue>>> getOptionalDataValues(@Path("version") int version,
                                                                @Header("Accept-Language") String language,
                                                                @Path("placeholderId") String placeholderId,
                                                                @Query("key") String key,
                                                                @Query("top") Integer top,
                                                                @Query("skip") Integer skip);
}
