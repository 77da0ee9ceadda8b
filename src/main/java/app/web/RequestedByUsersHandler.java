/*
 * Answers user lookups with a JSON array of web users. Query parameters set the page, page size,
 * search term and an id filter. The repository is queried with the first three, each result is
 * mapped to a WebUser, and the optional filter then keeps only users whose id appears in the
 * userIds string. An empty search term falls back to the stored display name.
 */
package app.web;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.brilatro.android.now.webmodels.WebUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.prefs.Preferences;
import app.user.UserRepository;
import logging.Logger;
import mapper.UserMapper;
import query.QueryParser;

public class RequestedByUsersHandler extends WebHandler {

  private UserMapper userMapper;
  private final Preferences preferences;
  private UserRepository userRepository;
  /**
   * These four fields persist between requests. A request with no query parameters reuses the
   * values parsed last time, which are all null before the first parse.
   */
  private Integer page;
  private Integer pageSize;
  private String searchTerm;
  private String userIds;

  RequestedByUsersHandler(com.google.gson.Gson gson, Preferences preferences, UserRepository userRepository,
      UserMapper userMapper) {
    super(gson);
    this.preferences = preferences;
    this.userRepository = userRepository;
    this.userMapper = userMapper;
  }

  private void parseQuery(Map<String, String> queryParams) {
    QueryParser queryParser = new QueryParser();

    page = queryParser.parseInteger(queryParams.get("page"));
    pageSize = queryParser.parseInteger(queryParams.get("pageSize"));

    searchTerm = queryParams.get("searchTerm");
    userIds = queryParams.get("userIds");
    if (searchTerm == null || searchTerm.isEmpty()) {
      // An absent or empty search term is replaced by the user_display_name preference, or an
      // empty string when none is stored.
      searchTerm = preferences.getString("user_display_name", "");
    }
  }

  @Override WebResourceResponse handle(WebResourceRequest request, Map<String, String> queryParams) {

    if (queryParams != null && !queryParams.isEmpty()) {
      parseQuery(queryParams);
    }

    List<WebUser> webUsers;
    try {

      // Blocks until the repository's first emitted page has been mapped and collected into a
      // single list.
      webUsers = userRepository.getUsers(searchTerm, page, pageSize)
          .flatMapIterable(list -> list)
          .map(user -> userMapper.toWebUser(user))
          .toList()
          .toBlocking().first();

      if (userIds != null && !userIds.isEmpty()) {
        List<WebUser> newFilteredWebUsers = new ArrayList<>();
        for (WebUser user : webUsers) {
          // This is a case-insensitive substring test on the whole parameter. For example, userIds
          // "AB12,cd34" keeps a user whose id is "ab12".
          if (userIds.toLowerCase().contains(user.getId().toLowerCase())) {
            newFilteredWebUsers.add(user);
          }
        }
        webUsers = newFilteredWebUsers;
      }

      return jsonResponse(toJson(webUsers.toArray(new WebUser[webUsers.size()])));
    } catch (Exception e) {
      Logger.error(e, "Failed to get requested by users for a Now task");
      return errorResponse(e);
    }
  }
}
