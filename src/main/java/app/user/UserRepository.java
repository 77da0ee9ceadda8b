package app.user;

import com.brilatro.android.domain.models.form.User;

import java.util.List;

import rx.Observable;

/**
 * Users of the server found by a search term, one page at a time.
 */
public interface UserRepository {
  Observable<List<User>> getUsers(String searchTerm, Integer page, Integer pageSize);
}
