/*
 * Extends BaseView; templates arrive either as Template objects or as name strings.
 */
package app.ui.contract;

import com.brilatro.android.domain.models.form.Template;

import java.util.List;

public interface TemplateView extends BaseView {
    void showTemplateEmpty();
    void showTemplates(List<Template> templates);
    void showTemplateNames(List<String> names);
}
