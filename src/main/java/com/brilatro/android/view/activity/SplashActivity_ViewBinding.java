/*
 * Finds the required migration message view in the source view and assigns it to SplashActivity.
 * unbind clears it once and throws on a repeat call.
 */
package com.brilatro.android.view.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.brilatro.android.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Fails if the layout has no TextView with this id.
    target.mMigrateMessageTv = Utils.findRequiredViewAsType(source, R.id.migrate_message_tv, "field 'mMigrateMessageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMigrateMessageTv = null;
  }
}
