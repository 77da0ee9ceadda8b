/*
 * Declares the Retrofit calls for the list of approvals, for taking an action on one approval, and
 * for fetching an approval's document by file id. Every call puts the API version into the path
 * and sends the Accept-Language header. Each returns a Call, which sends nothing until it is
 * executed or enqueued.
 */
package api;

import com.brilatro.android.data.entity.ActionApprovalResponseEntity;
import com.brilatro.android.data.entity.ApprovalDocumentEntity;
import com.brilatro.android.data.entity.ApprovalTaskEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Approvals waiting for the user, the action on one, and the documents attached to them (MVC).
 */
public interface ApprovalApi {

    /**
     * Lists the approvals waiting for the user. top is a primitive int, so it can never be null
     * and Retrofit adds it to every request, zero included.
     */
    @GET("api/v{version}/approvals")
    Call<List<ApprovalTaskEntity>> getApprovals(@Path("version") int version,
                                                @Header("Accept-Language") String language,
                                                @Query("top") int top);

    /**
     * attachments: JSON array of the approval's attachments (Id, ModifiedDate, Title, Type).
     */
    @FormUrlEncoded
    @POST("api/v{version}/approvals/{requestId}/action")
    Call<ActionApprovalResponseEntity> actionApproval(@Path("version") int version,
                                                      @Header("Accept-Language") String language,
                                                      @Path("requestId") String requestId,
                                                      @Field("workflowId") String workflowId,
                                                      @Field("stepId") String stepId,
                                                      @Field("optionId") String optionId,
                                                      @Field("attachments") String attachments,
                                                      @Field("comment") String comment);

    /**
     * Retrofit URL-encodes fileId before it goes into the path. The answer is read as a list of
     * document entities, even though one file id is asked for.
     */
    @GET("api/v{version}/approvals/documents/{fileId}")
    Call<List<ApprovalDocumentEntity>> getDocument(@Path("version") int version,
                                                   @Header("Accept-Language") String language,
                                                   @Path("fileId") String fileId);
}
