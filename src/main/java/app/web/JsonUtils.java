package app.web;

import com.google.gson.Gson;

/**
 * Parses request bodies sent by the Now web page.
 */
public final class JsonUtils {
  private static final Gson GSON = new Gson();

  private JsonUtils() {
  }

  public static <T> T fromJson(String json, Class<T> type) {
    return GSON.fromJson(json, type);
  }
}
