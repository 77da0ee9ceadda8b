package app.api;

import com.brilatro.android.domain.models.form.SaveTemplateCustomAttribute;
import com.brilatro.android.domain.models.form.Template;
import com.brilatro.android.domain.models.form.TemplateInfo;
import com.brilatro.android.domain.models.form.TemplateSaveResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Form templates (MVC). createTemplate answers with the new template's id as text.
 */
public interface TemplateService {

    @FormUrlEncoded
    @POST("api/templates")
    Call<String> createTemplate(@Header("Accept-Language") String language,
                                @Field("name") String name,
                                @Field("parentId") String parentId);

    /** The templates of a work type, and of its form when one is given (the first two filters of listTemplates). */
    @GET("api/templates")
    Call<List<Template>> getTemplates(@Header("Accept-Language") String language,
                                      @Query("workTypeId") String workTypeId,
                                      @Query("formId") String formId);

    @GET("api/templates/info")
    Call<TemplateInfo> getTemplateInfo(@Header("Accept-Language") String language,
                                       @Query("path") String path);

    /**
     * Deletes the templates whose ids are listed: its only caller is the Templates screen's delete
     * (TemplatePresenter.deleteTemplates through TemplateSaveTask and TemplateRepository2.saveTemplates).
     */
    @HTTP(method = "DELETE", path = "api/v{version}/templates", hasBody = true)
    Call<TemplateSaveResponse> saveTemplate(@Path("version") int version,
                                            @Header("Accept-Language") String language,
                                            @Header("Content-Type") String contentType,
                                            @Body List templateIds);

    @POST("api/v{version}/templates/attributes")
    Call<TemplateSaveResponse> saveCustomAttribute(@Path("version") int version,
                                                   @Header("Accept-Language") String language,
                                                   @Header("Content-Type") String contentType,
                                                   @Body SaveTemplateCustomAttribute customAttribute);
}
