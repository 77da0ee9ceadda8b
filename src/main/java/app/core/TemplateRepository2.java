/*
 * Reads and saves form data (data values, users, forms, templates, work types, workflows) through
 * Retrofit services built from the shared ApiServiceFactory, and returns each result as an RxJava
 * 1 Observable. Most methods wrap a blocking execute() in Observable.fromCallable, so no request
 * runs until subscription, and a non-200 status reaches the subscriber as an HttpException through
 * onError. The two data-value queries instead map a service Observable of Response through an
 * unwrap helper that also rejects a null body. Work types listed "recent" come from the local
 * most-recently-used source instead of the server. Template creation and form fetches fail with a
 * plain Exception carrying the status code.
 */
package app.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.api.DataValueService;
import app.api.TemplateService;
import app.api.UserService;
import app.api.WorkTypeService;
import app.api.WorkflowService;
import network.ApiBuilder;
import app.prefs.NowMruSource;
import app.prefs.RemoteFormApi;

import com.brilatro.android.data.services.ApiServiceFactory;
import com.brilatro.android.data.utils.UploadProgress;
import com.brilatro.android.domain.models.DomainWorkflow;
import com.brilatro.android.domain.models.form.DataValue;
import com.brilatro.android.domain.models.form.Form;
import com.brilatro.android.domain.models.form.SaveTemplateCustomAttribute;
import com.brilatro.android.domain.models.form.Template;
import com.brilatro.android.domain.models.form.TemplateInfo;
import com.brilatro.android.domain.models.form.TemplateNameCheck;
import com.brilatro.android.domain.models.form.TemplateSaveResponse;
import com.brilatro.android.domain.models.form.User;
import com.brilatro.android.domain.models.form.WorkType;

import java.util.List;
import java.util.Locale;

import retrofit2.HttpException;
import retrofit2.Response;

import static java.net.HttpURLConnection.HTTP_OK;

public class TemplateRepository2 implements RemoteFormApi {

    private final ApiServiceFactory api;
    /**
     * Local source of recent work. Only the "recent" work-type listing reads it.
     */
    private final NowMruSource localSource;

    public TemplateRepository2(ApiServiceFactory api, NowMruSource localSource, UploadProgress uploadProgress) {
        this.api = api;
        this.localSource = localSource;
    }

    /**
     * Sends the device locale's language tag (for example en-US) with the key, sort, filter and
     * paging values. The map step runs unwrapDataValueList on each emitted Response, and any
     * HttpException it throws becomes the stream's error.
     */
    @Override
    public rx.Observable<List<DataValue>> getSortedDataValues(final String key, final String sortField, final String stringFilter, final Integer top, final Integer skip) {
        final DataValueService service = api.create(
                ApiBuilder.createDefault(),
                DataValueService.class
        );
        return service.getDataValues(
                4,
                Locale.getDefault().toLanguageTag(),
                key, sortField, stringFilter,
                top, skip
        ).map(response -> unwrapDataValueList(response));
    }

    /**
     * Same flow as the sorted query, but the key may be null and is passed on as given alongside
     * the placeholder id.
     */
    @Override
    public rx.Observable<List<DataValue>> getDataValues(final String placeholderId, final @Nullable String key, final Integer top, final Integer skip) {
        final DataValueService service = api.create(
                ApiBuilder.createDefault(),
                DataValueService.class
        );
        return service.getOptionalDataValues(4,
                Locale.getDefault().toLanguageTag(),
                placeholderId, key, top, skip)
                .map(response -> unwrapDataValues(response));
    }

    /**
     * Returns the body only for status 200 with a non-null body. Any other status, or a 200 with
     * no body, throws an HttpException built from the response, and the map operator turns that
     * into onError.
     */
    private static List unwrapDataValues(
            Response<List<DataValue>> response
    ) {
        if (response.code() == HTTP_OK && response.body() != null) {
            return response.body();
        } else {
            throw new HttpException(response);
        }
    }

    /**
     * Same rule as unwrapDataValues; the sorted data-value query uses this one.
     */
    private static List unwrapDataValueList(
            retrofit2.Response<List<DataValue>> response
    ) {
        if (response.code() == HTTP_OK && response.body() != null) {
            return response.body();
        } else {
            throw new HttpException(response);
        }
    }

    /**
     * fromCallable delays the blocking user request until subscription and runs it again for each
     * subscriber.
     */
    @Override
    public rx.Observable<List<User>> getUsers(String token, Integer skip, Integer top) {
        return rx.Observable.fromCallable(() -> loadUsers(token, skip, top));
    }

    /**
     * useTaskId chooses between the task-form endpoint and the form endpoint for the same id.
     */
    @Override
    public rx.Observable<Form> fetchForm(final String formId, final boolean useTaskId) {
        return rx.Observable.fromCallable(() -> loadForm(useTaskId, formId));
    }

    @Override
    public rx.Observable<TemplateInfo> getTemplateInfo(final String path) {
        return rx.Observable.fromCallable(() -> loadTemplateInfo(path));
    }

    @Override
    public rx.Observable<TemplateSaveResponse> saveTemplates(final List<String> saveTemplateInfo) {
        return rx.Observable.fromCallable(() -> postTemplate(saveTemplateInfo));
    }

    /**
     * Chooses the source from by. "recent" reads the local MRU list and ignores the paging, role,
     * tag and parent arguments. Null, "all" and any other value query the server. The null check
     * comes first because a switch on a null String throws NullPointerException.
     */
    @Override
    public rx.Observable<List<WorkType>> listWorkTypes(final Integer skip, final Integer top, final Integer roleId, final String tag, final String parentFormId, final String by, final String userId) {
        if (by == null) {
            return loadAllWorkTypes(skip, top, roleId, tag, parentFormId, userId);
        }
        switch (by) {
            case "recent":
                return loadRecentWorkTypes(userId);
            case "all":
            default:
                return loadAllWorkTypes(skip, top, roleId, tag, parentFormId, userId);
        }
    }

    @NonNull
    private rx.Observable<List<WorkType>> loadAllWorkTypes(Integer skip, Integer top, Integer roleId, String tag, String parentFormId, String userId) {
        return rx.Observable.fromCallable(() -> loadWorkTypes(skip, top, roleId, tag, parentFormId, userId));
    }

    @NonNull
    private rx.Observable<List<WorkType>> loadRecentWorkTypes(String userId) {
        // Each stored recent entry is looked up with fetchWorkType. toList gathers the lookups
        // into one list when the MRU stream completes, so no recent entries yields an empty list.
        return localSource.listNowMru(userId)
                .flatMapIterable(RecentWork -> RecentWork)
                .flatMap(localSource::fetchWorkType)
                .toList();
    }

    @Override
    public rx.Observable<List<Template>> listTemplates(final String folderId, final String templateId) {
        return rx.Observable.fromCallable(() -> loadTemplates(folderId, templateId));
    }

    @Override
    public rx.Observable<TemplateSaveResponse> saveTemplate(SaveTemplateCustomAttribute customAttribute) {
        return rx.Observable.fromCallable(() -> submitCustomAttribute(customAttribute));
    }

    /**
     * The check is served by the createTemplate request, with library sent as the parent id.
     */
    @Override
    public rx.Observable<TemplateNameCheck> checkTemplateName(final String name, final String library) {
        return rx.Observable.fromCallable(() -> createTemplate(name, library));
    }

    @Override
    public rx.Observable<List<DomainWorkflow>> getWorkflows(final Integer skip, final Integer top, final String by, final String contains) {
        return rx.Observable.fromCallable(() -> loadWorkflows(skip, top, by, contains));
    }

    /**
     * Unlike the data-value helpers, a 200 returns the body even when it is null. Only a non-200
     * status throws.
     */
    private List loadWorkflows(final Integer skip, final Integer top, final String by, final String contains) throws Exception {
        final WorkflowService service = api.create(
                ApiBuilder.createDefault(),
                WorkflowService.class
        );
        final Response<List<DomainWorkflow>> response = service
                .getWorkflows(Locale.getDefault().toLanguageTag(), skip, top, by, contains)
                .execute();
        if (response.code() == HTTP_OK) {
            return response.body();
        } else {
            throw new HttpException(response);
        }
    }

    /**
     * Succeeds only for a 2xx response whose body string is not empty; TextUtils.isEmpty treats
     * null and "" alike. The body becomes the TemplateNameCheck value. Any other outcome throws a
     * plain Exception with the status code rather than an HttpException.
     */
    private TemplateNameCheck createTemplate(String name, String parentId) throws Exception {
        final TemplateService service = api.create(
                ApiBuilder.createDefault(),
                TemplateService.class
        );
        final Response<String> response = service.createTemplate(Locale.getDefault().toLanguageTag(), name, parentId).execute();
        if (response.isSuccessful() && !TextUtils.isEmpty(response.body())) {
            return new TemplateNameCheck(response.body());
        } else {
            throw new Exception("Template creation failed: " + response.code());
        }
    }

    /**
     * Folder and template ids are sent as given. Only status 200 is accepted, so another 2xx code
     * such as 204 also throws an HttpException.
     */
    private List loadTemplates(final String folderId, final String templateId) throws Exception {
        final TemplateService service = api.create(
                ApiBuilder.createDefault(),
                TemplateService.class
        );
        final Response<List<Template>> response = service.getTemplates(Locale.getDefault().toLanguageTag(), folderId, templateId).execute();
        if (response.code() == HTTP_OK) {
            return response.body();
        } else {
            throw new HttpException(response);
        }
    }

    /**
     * Posts the custom attribute with an explicit application/json content-type argument. The
     * response body is returned only for status 200.
     */
    private TemplateSaveResponse submitCustomAttribute(SaveTemplateCustomAttribute customAttribute) throws Exception {
        final TemplateService service = api.create(
                ApiBuilder.createDefault(),
                TemplateService.class
        );

        final Response<TemplateSaveResponse> response = service.saveCustomAttribute(4, Locale.getDefault().toLanguageTag(), "application/json", customAttribute).execute();

        if (response.code() == HTTP_OK) {
            return response.body();
        } else {
            throw new HttpException(response);
        }

    }

    /**
     * The filters come straight from listWorkTypes, and the trailing true is sent with every
     * work-type query.
     */
    private List loadWorkTypes(Integer skip, Integer top, Integer roleId, String tag, String parentId, String userId) throws Exception {
        final WorkTypeService service = api.create(
                ApiBuilder.createDefault(),
                WorkTypeService.class
        );
        final Response<List<WorkType>> response = service.getWorkTypes(Locale.getDefault().toLanguageTag(),
                skip,
                top,
                roleId,
                tag,
                parentId,
                userId,
                true)
                .execute();
        if (response.code() == HTTP_OK) {
            return response.body();
        } else {
            throw new HttpException(response);
        }
    }

    /**
     * Looks up template info by path and returns the body as is for status 200.
     */
    private TemplateInfo loadTemplateInfo(final String path) throws Exception {
        final TemplateService service = api.create(
                ApiBuilder.createDefault(),
                TemplateService.class
        );
        final Response<TemplateInfo> response = service.getTemplateInfo(Locale.getDefault().toLanguageTag(), path).execute();
        if (response.code() == HTTP_OK) {
            return response.body();
        } else {
            throw new HttpException(response);
        }
    }

    /**
     * Sends the string list from saveTemplates as the body. It uses the same content-type argument
     * and the same 200-only rule as submitCustomAttribute.
     */
    private TemplateSaveResponse postTemplate(final List TemplateItems) throws Exception {
        final TemplateService service = api.create(
                ApiBuilder.createDefault(),
                TemplateService.class
        );

        final Response<TemplateSaveResponse> response = service.saveTemplate(4, Locale.getDefault().toLanguageTag(), "application/json", TemplateItems).execute();

        if (response.code() == HTTP_OK) {
            return response.body();
        } else {
            throw new HttpException(response);
        }

    }

    /**
     * A form is accepted when the response is 2xx, has a body, and its success flag is absent or
     * true. The null check runs before the Boolean is unboxed, so an absent flag does not throw.
     * An explicit false fails just like an HTTP error, with a plain Exception naming the status
     * code.
     */
    private Form loadForm(boolean useTaskId, String keyId) throws Exception {
        final WorkTypeService service = api.create(
                ApiBuilder.createDefault(),
                WorkTypeService.class
        );
        final Response<Form> response;
        if (useTaskId) {
            response = service.getTaskForm(Locale.getDefault().toLanguageTag(), keyId).execute();
        } else {
            response = service.getForm(Locale.getDefault().toLanguageTag(), keyId).execute();
        }
        if (response.isSuccessful() && response.body() != null && (response.body().getSuccess() == null || response.body().getSuccess())) {
            return response.body();
        } else {
            throw new Exception("Fetching Form failed: " + response.code());
        }
    }

    /**
     * The token from getUsers arrives here as tag and is sent as given with the paging values.
     */
    private List loadUsers(final String tag, final Integer skip, final Integer top) throws Exception {
        final UserService service = api.create(
                ApiBuilder.createDefault(),
                UserService.class
        );
        final Response<List<User>> response = service.getUsers(
                Locale.getDefault().toLanguageTag(),
                tag,
                skip,
                top
        ).execute();
        if (response.code() == HTTP_OK) {
            return response.body();
        } else {
            throw new HttpException(response);
        }
    }
}
