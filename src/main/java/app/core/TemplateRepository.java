/*
 * Saves and reads template data by delegating each call to TaskDataManager. Only saveTemplate does
 * work of its own: it converts the domain TemplateInfo back to the stored form with the mapper's
 * reverseTransform before saving. The other methods return the manager's Observables unchanged, so
 * their timing and threading are those of the manager.
 */
package app.core;

import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.domain.models.form.Template;
import com.brilatro.android.domain.models.form.TemplateInfo;

import rx.Observable;

import java.util.List;

import app.prefs.TemplateStore;
import app.repository.TaskDataManager;

public class TemplateRepository implements TemplateStore {
    private final TaskDataManager service;
    private final TemplateInfoEntityMapper templateMapper;

    public TemplateRepository(TaskDataManager taskDataManager, TemplateInfoEntityMapper templateInfoEntityMapper) {
        this.service = taskDataManager;
        this.templateMapper = templateInfoEntityMapper;
    }

    @Override
    public Observable<Void> saveTemplate(TemplateInfo templateInfo) {
        return this.service.saveTemplateInfo(this.templateMapper.reverseTransform(templateInfo));
    }

    @Override
    public Observable clearCache(List<String> templateIds, String userId) {
        return this.service.deleteTemplates(templateIds, userId);
    }

    @Override
    public Observable<List<Template>> loadTemplates(String userId, String filter) {
        return this.service.loadTemplates(userId, filter);
    }

    @Override
    public Observable<TemplateInfo> getTemplateInfo(String templateId) {
        return this.service.getTemplateInfo(templateId);
    }
}
