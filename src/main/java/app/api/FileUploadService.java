package app.api;

import com.brilatro.android.domain.models.form.FederatedTask;
import com.brilatro.android.domain.models.form.FileResult;
import com.brilatro.android.domain.models.form.SessionId;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Upload of a federated task (MVC): createTask answers with a session id as text, then each file
 * goes up in Base64 chunks within that session (the first chunk also describes the file), and
 * finishUpload closes the file.
 */
public interface FileUploadService {

    @POST("api/v{version}/federated/tasks")
    Call<String> createTask(@Path("version") int version,
                            @Header("Accept-Language") String language,
                            @Body FederatedTask task);

    @POST("api/v{version}/federated/sessions")
    Call<FederatedTask> startSession(@Path("version") int version,
                                     @Header("Accept-Language") String language,
                                     @Body SessionId sessionId);

    /**
     * taskFile: the file's description as JSON (id, name, fileType, auxiliaryType).
     */
    @FormUrlEncoded
    @POST("api/v{version}/federated/files")
    Call<FileResult> uploadFirstChunk(@Path("version") int version,
                                      @Header("Accept-Language") String language,
                                      @Field("sessionId") String sessionId,
                                      @Field("taskFile") String taskFile,
                                      @Field("data") String base64Data);

    @FormUrlEncoded
    @POST("api/v{version}/federated/files/{fileId}/chunks")
    Call<FileResult> uploadChunk(@Path("version") int version,
                                 @Header("Accept-Language") String language,
                                 @Path("fileId") String fileId,
                                 @Field("sessionId") String sessionId,
                                 @Field("data") String base64Data,
                                 @Field("offset") int offset);

    @FormUrlEncoded
    @POST("api/v{version}/federated/files/{fileId}/finish")
    Call<FileResult> finishUpload(@Path("version") int version,
                                  @Header("Accept-Language") String language,
                                  @Path("fileId") String fileId,
                                  @Field("sessionId") String sessionId);
}
