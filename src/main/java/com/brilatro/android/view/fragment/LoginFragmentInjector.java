/*
 * Assigns a LoginPresenter and a ReplyWithGoPresenter to a LoginFragment's fields. Each static
 * method writes exactly one field and does nothing else.
 */
package com.brilatro.android.view.fragment;

import com.brilatro.android.presenter.LoginPresenter;
import com.brilatro.android.presenter.ReplyWithGoPresenter;

public final class LoginFragmentInjector {

    public static void injectPresenter(LoginFragment fragment, LoginPresenter presenter) {
        fragment.loginPresenter = presenter;
    }

    public static void injectReplyPresenter(LoginFragment fragment, ReplyWithGoPresenter presenter) {
        fragment.replyWithGoPresenter = presenter;
    }
}
