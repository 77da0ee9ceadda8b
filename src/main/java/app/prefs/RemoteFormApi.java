/*
 * Declares remote calls for templates, forms, data values, users, workflows and work types, each
 * returning an Observable of the result. Paged calls take boxed Integer page and size, so either
 * may be null, and the list calls emit one List per page rather than single items.
 */
package app.prefs;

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

public interface RemoteFormApi {
    rx.Observable<TemplateSaveResponse> saveTemplate(SaveTemplateCustomAttribute template);
    /**
     * Takes two status filters; getDataValues below takes one, matching the two list methods of
     * DataValueSource.
     */
    rx.Observable<List<DataValue>> getSortedDataValues(String query, String status, String status2, Integer page, Integer size);
    rx.Observable<Form> fetchForm(String id, boolean value);
    rx.Observable<List<Template>> listTemplates(String category, String userId);
    rx.Observable<List<DataValue>> getDataValues(String query, String status, Integer page, Integer size);
    rx.Observable<TemplateSaveResponse> saveTemplates(List<String> values);
    rx.Observable<List<User>> getUsers(String name, Integer page, Integer size);
    rx.Observable<List<DomainWorkflow>> getWorkflows(Integer page, Integer size, String email, String source);
	/**
	 * final on value has no effect on implementations, since it applies only to this declaration.
	 */
	rx.Observable<TemplateNameCheck> checkTemplateName(String id, final String value);
    /**
     * All three numeric arguments are boxed Integers, so any of them may be null; four Strings
     * follow.
     */
    rx.Observable<List<WorkType>> listWorkTypes(Integer objectId, Integer x, Integer y, String weekday, String header, String header2, String header3);
    rx.Observable<TemplateInfo> getTemplateInfo(String id);
}
