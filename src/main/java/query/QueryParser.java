package query;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the query part of a web view request into a map, and parses single query values.
 */
public class QueryParser {

  /**
   * One entry per parameter name; a name given twice keeps its first value. A URL without a query
   * gives an empty map.
   */
  public static Map<String, String> parseUri(Uri uri) {
    Map<String, String> params = new HashMap<>();
    for (String name : uri.getQueryParameterNames()) {
      params.put(name, uri.getQueryParameter(name));
    }
    return params;
  }

  /**
   * Null for a missing or non-numeric value.
   */
  public Integer parseInteger(String value) {
    if (value == null) {
      return null;
    }
    try {
      return Integer.valueOf(value.trim());
    } catch (NumberFormatException e) {
      return null;
    }
  }
}
