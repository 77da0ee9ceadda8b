package app.prefs;

import com.brilatro.android.domain.models.form.Template;
import com.brilatro.android.domain.models.form.TemplateInfo;

import java.util.List;

public interface TemplateStore {
    ha.e_2<Void> saveTemplateInfo(TemplateInfo info);
    ha.e_2<TemplateInfo> getTemplateInfo(String email);
    /**
     * deleteTemplates returns the raw type, so callers get no compile-time element type.
     */
    ha.e_2 deleteTemplates(List<String> users, String shiftId);
    ha.e_2<List<Template>> getTemplates(String search, String onlyUser);
}
