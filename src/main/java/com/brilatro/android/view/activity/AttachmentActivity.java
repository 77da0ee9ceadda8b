/*
 * Hosts the attachment screen: start packs folder, task, read-only, extra-space and task-type
 * values into the intent, and onCreate injects dependencies, binds the toolbar and passes those
 * extras to one AttachmentFragment. The fragment calls back through two listeners, which recolor
 * the action bar during action mode and toggle a flag that blocks back and up navigation while
 * progress runs. That flag is saved in the instance state, so a recreated activity keeps blocking.
 */
package com.brilatro.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilatro.android.R;
import com.brilatro.android.domain.models.form.TaskType;
import com.brilatro.android.view.fragment.AttachmentFragment;

import app.di.AttachmentComponent;

import java.util.UUID;

public class AttachmentActivity extends BaseActivity implements AttachmentFragment.ActionModeListener, AttachmentFragment.ProgressListener {

  @BindView(R.id.toolbar) Toolbar mToolbar;
  /**
   * True from onProgressStarted until onProgressEnded; while it is set, onBackPressed does
   * nothing, and so does up navigation.
   */
  private boolean disableOnBackPressed;

  private void setupToolbar() {
    setSupportActionBar(mToolbar);
    // The action bar can be absent, so the rest of the setup is skipped rather than dereferencing
    // null.
    if (getSupportActionBar() == null) return;
    getSupportActionBar().setTitle(2131820614);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
  }

  /**
   * taskType must not be null because its toString() result is stored; it travels as a String and
   * addFragment reads it back as one.
   */
  public static void start(Context context, UUID folderGuid, UUID taskGuid, boolean isReadOnly, boolean withAdditionalSpace, TaskType taskType) {
    Bundle extras = new Bundle();
    extras.putSerializable("folder_guid", folderGuid);
    extras.putSerializable("task_guid", taskGuid);
    extras.putSerializable("is_read_only", isReadOnly);
    extras.putBoolean("with_additional_space", withAdditionalSpace);
    extras.putSerializable("task_type", taskType.toString());

    Intent intent = new Intent(context, AttachmentActivity.class);
    intent.putExtras(extras);
    context.startActivity(intent);
  }

  public void addFragment(@Nullable Bundle savedInstanceState) {
    UUID folderGuid = (UUID) getIntent().getSerializableExtra("folder_guid");
    UUID taskGuid = (UUID) getIntent().getSerializableExtra("task_guid");
    boolean isReadOnly = getIntent().getBooleanExtra("is_read_only", false);
    boolean withAdditionalSpace = getIntent().getBooleanExtra("with_additional_space", false);
    String taskType = (String) getIntent().getSerializableExtra("task_type");


    // On recreation the fragment manager restores the existing fragment under the same tag, so
    // adding another here would stack a duplicate.
    if (savedInstanceState == null) {
      AttachmentFragment fragment = AttachmentFragment.newInstance(folderGuid, taskGuid, isReadOnly, withAdditionalSpace, taskType);

      getSupportFragmentManager().beginTransaction()
          .replace(R.id.fragment_container, fragment, "TAG_ATTACHMENTS_FRAGMENT")
          .commit();
    }
  }


  @Override
  public void setActionColor(int colorRes) {
    if (getSupportActionBar() != null) {
      // colorRes is a color resource id that is resolved to a color before it is wrapped in a
      // drawable; onActionModeEnded restores colorPrimary the same way.
      getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, colorRes)));
    }
  }

  @Override public void onProgressEnded() {
    disableOnBackPressed = false;
  }

  @Override public void onActionModeEnded() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)));
    }
  }

  @Override public void onProgressStarted() {
    disableOnBackPressed = true;
  }

  @Override public void onBackPressed() {
    if (!disableOnBackPressed) {
      super.onBackPressed();
    }
  }


  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection runs before the layout is set, and ButterKnife binds mToolbar before setupToolbar
    // reads it.
    AttachmentComponent.builder().applicationComponent(getApplicationComponent())
        .build()
        .inject(this);
    setContentView(R.layout.activity_attachment);
    ButterKnife.bind(this);

    if (savedInstanceState != null) {
      disableOnBackPressed = savedInstanceState.getBoolean("DISABLE_ON_BACK_PRESSED");
    }

    setupToolbar();
    addFragment(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putBoolean("DISABLE_ON_BACK_PRESSED", disableOnBackPressed);
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Routing up through onBackPressed applies the progress block to the toolbar arrow too;
    // returning true reports the event as handled even when nothing happened.
    onBackPressed();
    return true;
  }
}
