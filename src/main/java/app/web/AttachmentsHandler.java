package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.now.webmodels.AttachmentAddIn;
import com.brilatro.android.now.webmodels.AttachmentConfig;

import java.util.Map;

/**
 * Answers GET /integrations/attachments: files are attached by the app itself (no add-ins, no
 * links), up to the 60 MB FileUtils accepts per file.
 */
public class AttachmentsHandler extends WebHandler {
  private static final long MAX_FILE_SIZE = 60L * 1024 * 1024;
  private static final int MAX_FILE_COUNT = 10;

  public AttachmentsHandler(com.google.gson.Gson gson) {
    super(gson);
  }

  @Override
  WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {
    AttachmentConfig config = new AttachmentConfig();
    config.addIns = new AttachmentAddIn[0];
    config.allowUrls = false;
    config.maxFileCount = MAX_FILE_COUNT;
    config.maxFileSize = MAX_FILE_SIZE;
    return jsonResponse(toJson(config));
  }
}
