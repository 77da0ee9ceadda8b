/*
 * Declares two Retrofit form POSTs under the versioned upload path, each returning a Call that
 * yields a FileUploadResponseEntity once it is executed or enqueued. uploadAttachment carries one
 * chunk of a task's attachment and sends its routing data as headers. uploadAudio carries one
 * chunk of a dictation and puts every detail in the form body. Both take the chunk as a string, so
 * the caller splits and encodes the file before each call and passes the matching sequence value.
 * Offsets are Java ints, so no position past 2147483647 bytes can be expressed, while
 * uploadAudio's byte length is a long. Retrofit leaves out any header or field whose value is
 * null.
 */
package mvc;

import com.brilatro.android.data.entity.FileUploadResponseEntity;

import java.util.Date;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Chunked upload of dictations and attachments (MVC). A dictation's chunks carry its profile:
 * parent, child, work type, notes and location, due date, duration (the recording's length) and
 * creation date. Each chunk travels Base64-encoded in a form field; sequence is 1 for a single
 * chunk, else 2 (first), 3 (next), 4 (last).
 */
public interface UploadService {

    /**
     * The task and file are named twice: in headers, which route the chunk, and in the form, which
     * places it.
     */
    @FormUrlEncoded
    @POST("api/v{version}/upload/attachment")
    Call<FileUploadResponseEntity> uploadAttachment(@Path("version") int version,
                                                    @Header("Accept-Language") String language,
                                                    @Header("DeviceType") String deviceType,
                                                    @Header("Author") String email,
                                                    @Header("Reference") String reference,
                                                    @Header("Priority") String priorityName,
                                                    @Header("WorkflowId") String workflowId,
                                                    @Header("TaskId") String taskId,
                                                    @Header("FileId") String attachmentId,
                                                    @Header("Usage") String usage,
                                                    @Header("FileName") String fileName,
                                                    @Header("FilePosition") int offset,
                                                    @Header("SyncId") String syncId,
                                                    @Field("syncId") String formSyncId,
                                                    @Field("fileName") String formFileName,
                                                    @Field("offset") int formOffset,
                                                    @Field("taskId") String formTaskId,
                                                    @Field("fileId") String formAttachmentId,
                                                    @Field("sequence") int sequence,
                                                    @Field("source") int source,
                                                    @Field("data") String base64Data);

    /**
     * syncId here is an int, not the string that uploadAttachment sends. Neither the Gson nor the
     * scalars factory supplies a string converter, so Retrofit writes the UUID, long and Date
     * fields through toString. As a result, created goes as Date.toString() in the device's
     * default time zone. Fields such as dueBy, externalId, parent or notes may be null, and are
     * then absent from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/v{version}/upload/audio")
    Call<FileUploadResponseEntity> uploadAudio(@Path("version") int version,
                                               @Header("Accept-Language") String language,
                                               @Field("format") String format,
                                               @Field("deviceType") String deviceType,
                                               @Field("workflowId") UUID workflowId,
                                               @Field("reference") String reference,
                                               @Field("syncId") int syncId,
                                               @Field("taskId") UUID taskId,
                                               @Field("source") int source,
                                               @Field("sequence") int sequence,
                                               @Field("priorityId") UUID priorityId,
                                               @Field("offset") int offset,
                                               @Field("checksum") String checksum,
                                               @Field("dueBy") String dueBy,
                                               @Field("externalId") String externalId,
                                               @Field("parent") String parent,
                                               @Field("child") String child,
                                               @Field("workType") UUID workType,
                                               @Field("notes") String notes,
                                               @Field("location") String location,
                                               @Field("length") long byteLength,
                                               @Field("data") String base64Data,
                                               @Field("duration") long duration,
                                               @Field("created") Date created);
}
