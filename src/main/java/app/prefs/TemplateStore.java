/*
 * Saves and reads TemplateInfo, lists templates by search and user, and clears cached entries for
 * a list of users and a shift id, all as Observables; clearCache is raw.
 */
package app.prefs;

import com.brilatro.android.domain.models.form.Template;
import com.brilatro.android.domain.models.form.TemplateInfo;

import java.util.List;

public interface TemplateStore {
    rx.Observable<Void> saveTemplate(TemplateInfo info);
    rx.Observable<TemplateInfo> getTemplateInfo(String email);
    rx.Observable clearCache(List<String> users, String shiftId);
    rx.Observable<List<Template>> loadTemplates(String search, String onlyUser);
}
