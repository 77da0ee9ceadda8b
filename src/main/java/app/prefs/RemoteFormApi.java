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
    ha.e_2<TemplateSaveResponse> saveTemplate(SaveTemplateCustomAttribute template);
    /**
     * listDataValues and listDataValuesByPage have the same signatures as in DataValueSource.
     * Change both interfaces together.
     */
    ha.e_2<List<DataValue>> listDataValues(String query, String status, String status2, Integer page, Integer size);
    ha.e_2<Form> getForm(String id, boolean value);
    ha.e_2<List<Template>> listTemplates(String category, String userId);
    ha.e_2<List<DataValue>> listDataValuesByPage(String query, String status, Integer page, Integer size);
    ha.e_2<TemplateSaveResponse> removeTemplates(List<String> values);
    /**
     * Paging arguments in this interface are boxed Integers, so the signatures accept null for
     * page and size.
     */
    ha.e_2<List<User>> listUsers(String name, Integer page, Integer size);
    ha.e_2<List<DomainWorkflow>> listWorkflows(Integer page, Integer size, String email, String source);
	ha.e_2<TemplateNameCheck> checkTemplateName(String id, final String value);
    /**
     * listWorkTypes takes seven positional arguments, four of them Strings, so callers must keep
     * the argument order exact.
     */
    ha.e_2<List<WorkType>> listWorkTypes(Integer objectId, Integer x, Integer y, String weekday, String header, String header2, String header3);
    ha.e_2<TemplateInfo> getTemplateInfo(String id);
}
