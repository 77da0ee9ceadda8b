package mvc;

import java.util.List;

import app.model2.Attachment;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Download of a task's attachment (MVC): FileData holds the bytes in Base64.
 */
public interface AttachmentService {

    @GET("api/v{version}/attachments/{id}")
    Call<List<Attachment>> getAttachment(@Path("version") int version,
                                         @Header("Accept-Language") String language,
                                         @Path("id") String attachmentId);
}
