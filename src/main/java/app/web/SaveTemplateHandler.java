/*
 * Saves a form template sent from the web view as JSON. A PUT overwrites without any name check.
 * Any other method first asks the name check task and answers a conflict when the check returns no
 * id. Saving gives the template a fresh random guid and turns its non-empty attributes into form
 * attributes tagged with that guid. These are stored together with the author guid from
 * preferences, and a saved event is posted. The response is the template rebuilt with the new
 * guid.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.data.entity.mapper.TemplateInfoEntityMapper;
import com.brilatro.android.domain.models.SaveTemplate;
import com.brilatro.android.domain.models.form.SaveTemplateCustomAttribute;
import com.brilatro.android.domain.models.form.SaveTemplateFormAttribute;
import com.brilatro.android.domain.models.form.TemplateInfo;
import com.brilatro.android.domain.models.form.TemplateNameCheck;
import com.brilatro.android.domain.models.form.TemplateSaveResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.prefs.Preferences;
import app.tasks.SaveTemplateTask;
import app.tasks.TemplateNameCheckTask;
import app.tasks.TemplateSaveAction;
import events.TemplateEventBus;

public class SaveTemplateHandler extends WebHandler {

  private final TemplateNameCheckTask templateNameCheckTask;
  private final SaveTemplateTask saveTemplateTask;
  private final Preferences preferences;
  private final TemplateSaveAction templateSaveAction;
  private final TemplateInfoEntityMapper templateInfoEntityMapper;

  SaveTemplateHandler(com.google.gson.Gson gson, TemplateNameCheckTask templateNameCheckTask, SaveTemplateTask saveTemplateTask, Preferences preferences, TemplateSaveAction templateSaveAction, TemplateInfoEntityMapper templateInfoEntityMapper) {
    super(gson);
    this.templateNameCheckTask= templateNameCheckTask;
    this.saveTemplateTask=saveTemplateTask;
    this.preferences = preferences;
    this.templateSaveAction=templateSaveAction;
    this.templateInfoEntityMapper=templateInfoEntityMapper;
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    WebResourceResponse response;
    // The body was placed on this handler by the router, from its override map for the request
    // URL, before handle was called.
    SaveTemplate template= JsonUtils.fromJson(body, SaveTemplate.class);
    String templateName;

    if (request.getMethod().equalsIgnoreCase("PUT")) {
      //Update
      try {
       // The label passed to the save task is the only difference between the overwrite and create
       // paths once saving starts.
       templateName = "Overwrite template";
        response = saveTemplate(template, templateName);
      } catch (Exception e) {
        response = errorResponse(e);
      }
    } else {
      //Save
      try {
        // The name check is scoped by work type id together with the template name.
        templateNameCheckTask.setNames(template.getWorkTypeId(), template.getName());
        TemplateNameCheck templateNameCheck = templateNameCheckTask.createObservable().toBlocking().first();
        // The check answers the new template's id; one that answers none yields a conflict
        // response, and nothing is saved.
        boolean isUnique = !templateNameCheck.getMIsValid().isEmpty();
        if (isUnique){
          templateName = "Create new template";
          response = saveTemplate(template, templateName);
        } else {
          response= conflictResponse();
        }
      } catch (Exception e) {
        response = errorResponse(e);
      }
    }

    return response;
  }

  private WebResourceResponse saveTemplate(SaveTemplate template, String templateName) {
    WebResourceResponse response;
    try {
      // A new guid is drawn on every save, overwrites included. The form attributes, the custom
      // attribute and the returned template all share it.
      String guid = UUID.randomUUID().toString();

      // Build the list of form attributes
      List<SaveTemplateFormAttribute> formAttributes = buildAttributes(template.getAttributes(), guid);
      // The author's Guid
      String authorGuid = preferences.readString("authorGuid", "");
      // Get the new template custom attribute
      SaveTemplateCustomAttribute attribute = new SaveTemplateCustomAttribute(template, formAttributes, guid, authorGuid);

      //Save the template
      saveTemplateTask.setTemplateName(templateName);
      saveTemplateTask.setAttribute(attribute);
      TemplateSaveResponse saveTemplateResponse = saveTemplateTask.createObservable().toBlocking().first();
      // The saved event is posted once the save task emits, before the template info is handed on.
      TemplateEventBus.getInstance().post(new TemplateEventBus.TemplateSavedEvent());

      // Put the new template back into a SaveTemplate
      SaveTemplate newTemplate = new SaveTemplate(template.getAttributes(), template.getAuthorId(), template.getFormId(), template.getFormInstanceId(), guid, template.getName(), template.getWorkTypeId());
      // The template info is derived from the same custom attribute that was just saved.
      TemplateInfo templateInfo = templateInfoEntityMapper.transformTemplateAttribute(attribute);
      //Save the template info
      storeTemplateInfo(templateInfo);
      //Return the template
      response = jsonResponse(toJson(newTemplate));

    } catch (Exception e) {
      response = errorResponse(e);
    }

    return response;

  }

  private void storeTemplateInfo(TemplateInfo templateInfo) {
    templateSaveAction.setTemplate(templateInfo);
    templateSaveAction.createObservable();
  }

  /**
   * Walks every key of the request's attribute map. For example, {"a": "x", "b": ""} yields one
   * form attribute, for key a with value x, tagged with the given guid.
   */
  private List<SaveTemplateFormAttribute> buildAttributes(Map<String, String> attributes, String templateGuid){
    // Get the list of form attributes
    List<SaveTemplateFormAttribute> formAttributes = new ArrayList<>();
    for (String key : attributes.keySet()) {
      String value = attributes.get(key);
      // Create the form attribute
      SaveTemplateFormAttribute formAttribute = new SaveTemplateFormAttribute(key, value, templateGuid);
      // Don't save empty attributes
      if (!value.isEmpty()) {
        formAttributes.add(formAttribute);
      }
    }

    return formAttributes;
  }

}
