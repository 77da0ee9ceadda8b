/*
 * Declares two Retrofit calls to the same upload page, one for attachments and one for audio. Each
 * sends one chunk of a file as the request body, with the task's metadata in the query string and
 * the content type as a header. Retrofit leaves out any query parameter whose String value is
 * null, so optional values such as the due date or external id can simply be passed as null.
 */
package aspx;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Chunked upload to the ASPX page FileUpload.aspx. The values travel as query parameters (the
 * names the page reads from the Recorder's headers), so an interceptor can turn them into a form.
 * chunkPart is SendInOneChunk, SendStart, SendContinue or SendComplete; offset is the chunk's byte
 * position in the file.
 */
public interface AspxService {

    /**
     * Unlike the audio call, the attachment call identifies the file by FileGuid and
     * AttachmentFilename and also sends an Accept header. FilePosition is an int, so an offset
     * above 2,147,483,647 bytes (about 2 GB) cannot be expressed.
     */
    @POST("FileUpload.aspx")
    Call<ResponseBody> uploadAttachment(@Query("BHClientVersion") String clientVersion,
                                        @Query("SyncId") int syncId,
                                        @Query("DictationAuthor") String email,
                                        @Query("Locale") String locale,
                                        @Query("DictationGuid") String taskId,
                                        @Query("DictationWorkflow") String workflowId,
                                        @Query("DictationPriority") String priorityName,
                                        @Query("DictationPriorityGuid") String priorityId,
                                        @Query("DictationDueByDate") String dueBy,
                                        @Query("FileType") String fileType,
                                        @Query("DeviceType") String deviceType,
                                        @Query("SendStatus") String chunkPart,
                                        @Query("FilePosition") int offset,
                                        @Header("Content-Type") String contentType,
                                        @Header("Accept") String accept,
                                        @Query("FileGuid") String attachmentId,
                                        @Query("ExternalId") String remoteId,
                                        @Query("AttachmentFilename") String fileName,
                                        @Body RequestBody data);

    /**
     * Adds DictationFormat and has no FileGuid, filename or Accept header. Its other parameters
     * match the attachment call name for name and in the same order, so the same values can feed
     * both calls.
     */
    @POST("FileUpload.aspx")
    Call<ResponseBody> uploadAudio(@Query("BHClientVersion") String clientVersion,
                                   @Query("SyncId") int syncId,
                                   @Query("DictationAuthor") String email,
                                   @Query("Locale") String locale,
                                   @Query("DictationGuid") String taskId,
                                   @Query("DictationWorkflow") String workflowId,
                                   @Query("DictationPriority") String priorityName,
                                   @Query("DictationPriorityGuid") String priorityId,
                                   @Query("DictationDueByDate") String dueBy,
                                   @Query("FileType") String fileType,
                                   @Query("DeviceType") String deviceType,
                                   @Query("SendStatus") String chunkPart,
                                   @Query("FilePosition") int offset,
                                   @Query("DictationFormat") String audioFormat,
                                   @Header("Content-Type") String contentType,
                                   @Query("ExternalId") String remoteId,
                                   @Body RequestBody data);
}
