package mapper;

import com.brilatro.android.domain.models.form.User;
import com.brilatro.android.now.webmodels.WebUser;

/**
 * Converts between the server's users and the users the Now web page reads and sends.
 */
public class UserMapper {

  public WebUser toWebUser(User user) {
    if (user == null) {
      return null;
    }
    return new WebUser(user.getId(), user.getDisplayName(), user.getDepartment(),
        user.getEmails(), user.getJobTitle(), user.getOfficeName());
  }

  public User toUser(WebUser webUser) {
    if (webUser == null) {
      return null;
    }
    return new User(webUser.getId(), webUser.getDisplayName(), webUser.getDepartment(),
        webUser.getEmails(), webUser.getJobTitle(), webUser.getOfficeName());
  }
}
