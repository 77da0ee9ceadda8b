package com.brilatro.android.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.brilatro.android.R;

import app.di.AboutActivityComponent;
import app.presenter.AboutPresenter;
import app.tasks.LogoutTask;
import app.ui.contract.ErrorDialogView;

/**
 * About screen, opened from the menu: shows the version of the gateway the app talks to. With no
 * version stored it closes again.
 */
public class AboutActivity extends BaseActivity implements ErrorDialogView {

  AboutPresenter presenter;
  private TextView versionText;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setTitle(R.string.pref_title_about);
    versionText = new TextView(this);
    int padding = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
    versionText.setPadding(padding, padding, padding, padding);
    setContentView(versionText);
    AboutActivityComponent.builder().appComponent(getSearchQuery()).build().injectAboutActivity(this);
    presenter.attachView(this);
    presenter.start();
  }

  @Override public void showErrorMessage(String version) {
    versionText.setText(version);
  }

  @Override public void dismissDialog() {
    finish();
  }

  @Override public void setSortOrder(String order, LogoutTask.LogoutResult onComplete) {
    // Not used on this screen.
  }
}
