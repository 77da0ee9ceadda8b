package com.brilatro.android.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brilatro.android.R;

import e.b;
import e.c;

/**
 * Binds the login screen's views into a LoginFragment and wires five of them to click handlers on
 * it. unbind() must reverse every field and every listener set here.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Each view that gets a listener is kept here so unbind() can detach that listener later. It is
   * the same object as the matching field on target.
   */
  private View viewLogView;

  private View forgotPasswordView;

  private View showServerDetailsView;

  private View passwordView;

  private View signInView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mScrollView = c.b(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mLogoIv = c.d(source, R.id.brilatro_logo_iv, "field 'mLogoIv'", ImageView.class);
    target.mUserEt = c.d(source, R.id.username_et, "field 'mUserEt'", EditText.class);
    target.usernameText = c.d(source, R.id.username_tv, "field 'usernameText'", TextView.class);
    target.passwordText = c.d(source, R.id.password_tv, "field 'passwordText'", TextView.class);
    // One view object backs both mPasswordEt and passwordView, so the listener removed in unbind()
    // is the one on the field's view.
    view = c.c(source, R.id.password_et, "field 'mPasswordEt' and method 'onPasswordClick'");
    target.mPasswordEt = c.a(view, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    passwordView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View v) {
        target.onPasswordClick(v);
      }
    });
    target.mRememberPasswordCb = c.d(source, R.id.remember_password_cb, "field 'mRememberPasswordCb'", CheckBox.class);
    view = c.c(source, R.id.sign_in_btn, "field 'mSignInBtn' and method 'onClick'");
    target.mSignInBtn = c.a(view, R.id.sign_in_btn, "field 'mSignInBtn'", Button.class);
    signInView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View v) {
        target.onClick(v);
      }
    });
    target.logText = c.d(source, R.id.log_text, "field 'logText'", TextView.class);
    target.mMessageView = c.d(source, R.id.login_message_view, "field 'mMessageView'", LinearLayout.class);
    target.mMessageTitleTv = c.d(source, R.id.login_message_title_tv, "field 'mMessageTitleTv'", TextView.class);
    target.mMessageSubtitleTv = c.d(source, R.id.login_message_subtitle_tv, "field 'mMessageSubtitleTv'", TextView.class);
    view = c.c(source, R.id.forgot_password_tv, "field 'mForgotPasswordTv' and method 'onClickPasswordReset'");
    target.mForgotPasswordTv = c.a(view, R.id.forgot_password_tv, "field 'mForgotPasswordTv'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View v) {
        target.onClickPasswordReset(v);
      }
    });
    target.serverLayout = c.d(source, R.id.server_layout, "field 'serverLayout'", LinearLayout.class);
    view = c.c(source, R.id.show_server_details, "field 'showServerDetails' and method 'onServerScreenViewClick'");
    target.showServerDetails = c.a(view, R.id.show_server_details, "field 'showServerDetails'", TextView.class);
    showServerDetailsView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View v) {
        target.onServerScreenViewClick(v);
      }
    });
    target.loginAccount = c.d(source, R.id.login_account, "field 'loginAccount'", TextView.class);
    view = c.c(source, R.id.view_log, "field 'viewLog' and method 'onViewLogClick'");
    target.viewLog = c.a(view, R.id.view_log, "field 'viewLog'", TextView.class);
    viewLogView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View v) {
        target.onViewLogClick(v);
      }
    });
    target.formLayout = c.d(source, R.id.login_form, "field 'formLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copy target to a local before nulling the member so the field clearing below still reaches
    // the fragment. A second unbind() throws IllegalStateException instead of doing nothing.
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mLogoIv = null;
    target.mUserEt = null;
    target.usernameText = null;
    target.passwordText = null;
    target.mPasswordEt = null;
    target.mRememberPasswordCb = null;
    target.mSignInBtn = null;
    target.logText = null;
    target.mMessageView = null;
    target.mMessageTitleTv = null;
    target.mMessageSubtitleTv = null;
    target.mForgotPasswordTv = null;
    target.serverLayout = null;
    target.showServerDetails = null;
    target.loginAccount = null;
    target.viewLog = null;
    target.formLayout = null;

    // Each anonymous listener captures target. Any new click binding needs both a holder field and
    // a matching removal here. Otherwise its view keeps forwarding clicks to a fragment whose
    // fields are already null.
    passwordView.setOnClickListener(null);
    passwordView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    showServerDetailsView.setOnClickListener(null);
    showServerDetailsView = null;
    viewLogView.setOnClickListener(null);
    viewLogView = null;
  }
}
