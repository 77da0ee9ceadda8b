/*
 * Binds the login screen's views from an inflated layout into a LoginFragment's fields, and routes
 * five clickable views to the fragment's handler methods through debounced listeners. The
 * constructor looks up each view by resource id. Every lookup except the scroll view throws if the
 * id is absent or the view has the wrong type, so the layout and the fragment's fields must stay
 * in step. The five clickable views are also kept in private fields so that unbind() can detach
 * their listeners later. unbind() may be called once, and it leaves every bound fragment field
 * null.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private LoginFragment target;

  /**
   * Kept only so unbind() can clear this view's listener. The other four View fields below serve
   * the same purpose for their views.
   */
  private View viewLogView;

  private View forgotPasswordView;

  private View showServerDetailsView;

  private View passwordView;

  private View signInView;

  /**
   * Must run on the UI thread. Each clickable view is found once, and that one lookup serves three
   * uses: the fragment field, the retained reference and the listener.
   */
  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // This is an optional lookup. If the layout has no scrollView id, mScrollView becomes null
    // instead of throwing, so fragment code has to null-check it.
    target.mScrollView = Utils.findOptionalViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.brilatro_logo_iv, "field 'mLogoIv'", ImageView.class);
    target.mUserEt = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'mUserEt'", EditText.class);
    target.usernameText = Utils.findRequiredViewAsType(source, R.id.username_tv, "field 'usernameText'", TextView.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.password_tv, "field 'passwordText'", TextView.class);
    // The description names both the field and the handler, so the exception for an absent id
    // reports both.
    view = Utils.findRequiredView(source, R.id.password_et, "field 'mPasswordEt' and method 'onPasswordClick'");
    // castView throws if the found view is not an EditText.
    target.mPasswordEt = Utils.castView(view, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    passwordView = view;
    // The debounced listener drops a tap that arrives before the last debounced click has been
    // re-enabled. A quick double tap therefore reaches onPasswordClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPasswordClick(v);
      }
    });
    target.mRememberPasswordCb = Utils.findRequiredViewAsType(source, R.id.remember_password_cb, "field 'mRememberPasswordCb'", CheckBox.class);
    // The sign-in button goes to the fragment's general onClick(View), which receives the button
    // itself as v.
    view = Utils.findRequiredView(source, R.id.sign_in_btn, "field 'mSignInBtn' and method 'onClick'");
    target.mSignInBtn = Utils.castView(view, R.id.sign_in_btn, "field 'mSignInBtn'", Button.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.logText = Utils.findRequiredViewAsType(source, R.id.log_text, "field 'logText'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.login_message_view, "field 'mMessageView'", LinearLayout.class);
    target.mMessageTitleTv = Utils.findRequiredViewAsType(source, R.id.login_message_title_tv, "field 'mMessageTitleTv'", TextView.class);
    target.mMessageSubtitleTv = Utils.findRequiredViewAsType(source, R.id.login_message_subtitle_tv, "field 'mMessageSubtitleTv'", TextView.class);
    // The forgot-password text is found, cast and wired the same way as the password field, with
    // its own retained reference.
    view = Utils.findRequiredView(source, R.id.forgot_password_tv, "field 'mForgotPasswordTv' and method 'onClickPasswordReset'");
    target.mForgotPasswordTv = Utils.castView(view, R.id.forgot_password_tv, "field 'mForgotPasswordTv'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPasswordReset(v);
      }
    });
    target.serverLayout = Utils.findRequiredViewAsType(source, R.id.server_layout, "field 'serverLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.show_server_details, "field 'showServerDetails' and method 'onServerScreenViewClick'");
    target.showServerDetails = Utils.castView(view, R.id.show_server_details, "field 'showServerDetails'", TextView.class);
    showServerDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServerScreenViewClick(v);
      }
    });
    target.loginAccount = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'loginAccount'", TextView.class);
    // The view-log text is the last clickable view. Its reference is kept in viewLogView for
    // unbind().
    view = Utils.findRequiredView(source, R.id.view_log, "field 'viewLog' and method 'onViewLogClick'");
    target.viewLog = Utils.castView(view, R.id.view_log, "field 'viewLog'", TextView.class);
    viewLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewLogClick(v);
      }
    });
    target.formLayout = Utils.findRequiredViewAsType(source, R.id.login_form, "field 'formLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the clears below still reach
    // the fragment.
    LoginFragment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the fragment holding no references into its destroyed view
    // hierarchy.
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

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so views that kept them would keep the fragment reachable.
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
