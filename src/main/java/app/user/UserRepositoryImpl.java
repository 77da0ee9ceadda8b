/*
 * getUsers first sets the term and paging on the single UserListTask it holds, then asks that task
 * for an Observable. The two calls must stay in that order.
 */
package app.user;

import com.brilatro.android.domain.models.form.User;

import java.util.List;

import app.tasks.UserListTask;
import rx.Observable;

/**
 * Answers user searches through the UserListTask, which asks the server.
 */
public class UserRepositoryImpl implements UserRepository {
  private final UserListTask userListTask;

  public UserRepositoryImpl(UserListTask userListTask) {
    this.userListTask = userListTask;
  }

  @Override
  public Observable<List<User>> getUsers(String searchTerm, Integer page, Integer pageSize) {
    userListTask.setQueryAndPage(searchTerm, page, pageSize);
    return userListTask.createObservable();
  }
}
