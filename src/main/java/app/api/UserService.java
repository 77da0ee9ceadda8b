/*
 * Declares one Retrofit call that lists users, filtered by tag and paged with skip and top. Any
 * null argument is left out of the query.
 */
package app.api;

import com.brilatro.android.domain.models.form.User;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * Users a task may be created for (MVC).
 */
public interface UserService {

    @GET("api/users")
    Call<List<User>> getUsers(@Header("Accept-Language") String language,
                              @Query("tag") String tag,
                              @Query("skip") Integer skip,
                              @Query("top") Integer top);
}
