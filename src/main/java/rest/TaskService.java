/*
 * Declares four GETs that return the raw ResponseBody, so each caller reads and closes the body
 * itself. Two check rights, either one by path or several in a single query, and two list sessions
 * and a session's items.
 */
package rest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Rights and sessions (MVC). The bodies are JSON that the callers parse themselves.
 */
public interface TaskService {

    /**
     * The right id is a path segment, which Retrofit URL-encodes.
     */
    @GET("api/v{version}/rights/{rightId}")
    Call<ResponseBody> checkRight(@Path("version") int version,
                                  @Header("Accept-Language") String language,
                                  @Path("rightId") String rightId);

    /**
     * rightIds: comma-separated.
     */
    @GET("api/v{version}/rights")
    Call<ResponseBody> checkRightsBatch(@Path("version") int version,
                                        @Header("Accept-Language") String language,
                                        @Query("ids") String rightIds);

    /**
     * allUsers is a boxed Boolean. A null value leaves the parameter out of the URL, while true or
     * false is sent as text.
     */
    @GET("api/v{version}/sessions")
    Call<ResponseBody> getSessions(@Path("version") int version,
                                   @Header("Accept-Language") String language,
                                   @Query("allUsers") Boolean allUsers);

    /**
     * The session id goes in the path and the key goes as a query value.
     */
    @GET("api/v{version}/sessions/{sessionId}/items")
    Call<ResponseBody> getSessionItems(@Path("version") int version,
                                       @Header("Accept-Language") String language,
                                       @Path("sessionId") String sessionId,
                                       @Query("key") String sessionKey);
}
