/*
 * Answers the Now page's form-template requests. A URL with a second path segment loads that one
 * template; otherwise the templates of the workTypeId parameter are listed. Each lookup first runs
 * a server task synchronously and falls back to TemplateStore on failure. A single fetched
 * template is first saved through TemplateSaveAction. Both paths convert their results to
 * SaveTemplate before serialising. Any exception that escapes, including one from a fallback,
 * becomes an error response.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.domain.models.SaveTemplate;
import com.brilatro.android.domain.models.form.FormTemplateAttribute;
import com.brilatro.android.domain.models.form.Template;
import com.brilatro.android.domain.models.form.TemplateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.prefs.TemplateStore;
import app.tasks.TemplateInfoTask;
import app.tasks.TemplateListTask;
import app.tasks.TemplateSaveAction;
import logging.Logger;

/**
 * Serves GET /formtemplates?workTypeId= (the templates of a work type) and GET
 * /formtemplates/{id} (one template with its values, kept in the database). When the server
 * cannot be reached the kept templates answer.
 */
public class FormTemplatesHandler extends WebHandler {
  private final TemplateListTask templateListTask;
  private final TemplateInfoTask templateInfoTask;
  private final TemplateStore templateStore;
  private final TemplateSaveAction templateSaveAction;

  public FormTemplatesHandler(com.google.gson.Gson gson, TemplateListTask templateListTask,
      TemplateInfoTask templateInfoTask, TemplateStore templateStore,
      TemplateSaveAction templateSaveAction) {
    super(gson);
    this.templateListTask = templateListTask;
    this.templateInfoTask = templateInfoTask;
    this.templateStore = templateStore;
    this.templateSaveAction = templateSaveAction;
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    List<String> segments = request.getUrl().getPathSegments();
    try {
      // For the path /formtemplates/abc the segments are formtemplates and abc, so abc is taken as
      // the template id. The path /formtemplates alone gives a list instead.
      if (segments.size() > 1) {
        return jsonResponse(toJson(loadTemplate(segments.get(1))));
      }
      return jsonResponse(toJson(listTemplates(queryParams.get("workTypeId"))));
    } catch (Exception e) {
      Logger.error(e, "Failed to get form templates for a Now task");
      return errorResponse(e);
    }
  }

  private List<SaveTemplate> listTemplates(String workTypeId) {
    List<Template> templates;
    try {
      // The second argument is null both here and in the store fallback, so the two lookups use
      // the same arguments.
      templateListTask.setFilters(workTypeId, null);
      templates = templateListTask.createObservable().toBlocking().first();
    } catch (Exception e) {
      Logger.warnWithMessage(e, "Templates not fetched, reading the kept ones");
      templates = templateStore.loadTemplates(workTypeId, null).toBlocking().first();
    }
    List<SaveTemplate> result = new ArrayList<>();
    for (Template template : templates) {
      // List entries carry no attributes and empty form and form-instance ids. A null workTypeId
      // becomes an empty string.
      result.add(new SaveTemplate(new HashMap<>(), template.getCreatedBy(), "", "",
          template.getId(), template.getFormTemplateName(), workTypeId != null ? workTypeId : ""));
    }
    return result;
  }

  private SaveTemplate loadTemplate(String templateId) {
    TemplateInfo info;
    try {
      templateInfoTask.setTemplateId(templateId);
      templateInfoTask.setTemplateName(templateId);
      info = templateInfoTask.createObservable().toBlocking().first();
      templateSaveAction.setTemplate(info);
      // Saving happens only after a successful fetch and before conversion, and its result is
      // discarded. If saving throws, the catch replaces the fetched info with the kept copy.
      templateSaveAction.createObservable().toBlocking().firstOrDefault(null);
    } catch (Exception e) {
      Logger.warnWithMessage(e, "Template %s not fetched, reading the kept copy", templateId);
      info = templateStore.getTemplateInfo(templateId).toBlocking().first();
    }
    Map<String, String> attributes = new HashMap<>();
    // A null attribute list gives an empty map. When an attribute name repeats, the last value
    // wins.
    if (info.getFormTemplateAttributes() != null) {
      for (FormTemplateAttribute attribute : info.getFormTemplateAttributes()) {
        attributes.put(attribute.getName(), attribute.getValue());
      }
    }
    return new SaveTemplate(attributes, info.getAuthorId(), info.getFormId(),
        info.getFormInstanceId(), info.getId(), info.getFormTemplateName(), info.getWorkTypeId());
  }
}
