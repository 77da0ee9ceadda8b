package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.domain.models.form.Form;

import java.util.Map;

import app.prefs.Preferences;
import app.tasks.FormLoadTask;
import app.tasks.FormSubmitTask2;
import app.tasks.NowMruTask;
import cache.SessionCache;
import logging.Logger;

/**
 * Serves GET /forms/{id}: the form is fetched from the server and kept in the database, and the
 * kept copy answers when the server cannot be reached. The id stays on the handler, so a request
 * without one gets the form of the previous request (or the one TaskDetailHandler set).
 */
public class FormsHandler extends WebHandler {
  private final SessionCache remoteForm;
  private final FormSubmitTask2 formSaveTask;
  private final NowMruTask nowMruTask;
  private final FormLoadTask formLoadTask;
  private final Preferences preferences;
  private String formId;

  public FormsHandler(com.google.gson.Gson gson, SessionCache remoteForm,
      FormSubmitTask2 formSaveTask, NowMruTask nowMruTask, FormLoadTask formLoadTask,
      Preferences preferences) {
    super(gson);
    this.remoteForm = remoteForm;
    this.formSaveTask = formSaveTask;
    this.nowMruTask = nowMruTask;
    this.formLoadTask = formLoadTask;
    this.preferences = preferences;
  }

  public void setFormId(String formId) {
    this.formId = formId;
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    Form form;
    try {
      remoteForm.setFormId(formId, false);
      form = (Form) remoteForm.createObservable().toBlocking().first();
      formSaveTask.setFormId(formId);
      formSaveTask.setForm(form);
      formSaveTask.createObservable().toBlocking().firstOrDefault(null);
    } catch (Exception e) {
      Logger.warnWithMessage(e, "Form %s not fetched, reading the kept copy", formId);
      try {
        formLoadTask.setFormId(formId);
        form = formLoadTask.createObservable().toBlocking().first();
      } catch (Exception notKept) {
        Logger.error(notKept, "Failed to get form %s for a Now task", formId);
        return errorResponse(notKept);
      }
    }
    return jsonResponse(toJson(form));
  }
}
