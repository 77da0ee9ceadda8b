/*
 * Exposes the login use case and a call that fills a login fragment's dependencies.
 */
package app.di;

import app.tasks.PerformLoginUseCase;
import com.brilatro.android.view.fragment.LoginFragment;

public interface LoginComponent {
    PerformLoginUseCase getLoginUseCase();

    void inject(LoginFragment signInFragment);
}
