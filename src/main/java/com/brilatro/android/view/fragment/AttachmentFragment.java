/*
 * Shows a task's file attachments in a list and lets the user add files from the camera, the
 * gallery or a document picker, delete a selection, and open a file. The presenter loads,
 * downloads and changes files and reports back through the view methods (showAttachments,
 * showProgress, confirmRemove, the on...Failed callbacks), while the fragment renders and forwards
 * user actions. A pending list shared with the AttachmentStore singleton works as a queue: its
 * first entry is the one passed to openAttachment, and each removal from the front opens the next
 * one. Arguments from newInstance must be set before onCreate, which injects and configures the
 * presenter before onViewCreated asks it to load files.
 */
package com.brilatro.android.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.view.adapter.AttachmentAdaptor;
import com.brilatro.android.view.widget.fab.FabMenuAdapter;
import com.brilatro.android.view.widget.fab.FloatingActionButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import callback.FragmentCallbacks;
import contract.AttachmentView;
import app.di.AttachmentComponent;
import logging.Logger;
import app.model2.Attachment;
import app.model2.FileAttachment;
import app.presenter.AttachmentPresenter;
import storage.AttachmentStore;
import app.support.AttachmentIcons;
import app.support.LoadingOverlay;
import app.support.PermissionChecker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class AttachmentFragment extends CallbackFragment implements AttachmentView, FragmentCallbacks {

  /**
   * Only the first icon is used, as the closed button's icon; getItemCount subtracts one from the
   * length, so the four entries give a menu of three options (positions 0 to 2), whose icons come
   * from createItem instead.
   */
  private static final int[] fabIcons = {
    R.mipmap.ic_add,
    R.mipmap.ic_action_camera_alt,
    R.mipmap.ic_gallery,
    R.mipmap.ic_file
  };
  /**
   * Set by injectDependencies in onCreate and null before that, which is why setFolderGuid checks
   * it.
   */
  public AttachmentPresenter presenter;
  /**
   * Bound in onCreateView and set to null by unbind in onDestroyView, so these views may only be
   * touched between those two calls.
   */
  @BindView(R.id.fab)
  FloatingActionButton fab;
  @BindView(R.id.attachment_list)
  ListView mListView;
  @BindView(R.id.empty_layout)
  View mEmptyLayout;
  @BindView(R.id.fragment_attachment_layout)
  View mMainContentView;
  @BindView(R.id.progress_bar_message)
  TextView mProgressBarMessage;
  @BindView(R.id.attachment_counter_text)
  TextView attachmentCounterText;
  @BindView(R.id.top_space)
  Space topSpace;
  /**
   * Read from the arguments in initPresenter or set by setReadOnly; it hides the button in
   * setupFab and, unless presenter.isLatestServer() is true, turns off multi-select deletion in
   * showAttachments.
   */
  private boolean readOnly;
  /**
   * When true, AttachmentFabMenu.isEnabled reports the menu as disabled.
   */
  private boolean fabDisabled;
  /**
   * Chooses in handleResult whether the camera result's URI is taken from the result intent or
   * parsed from cameraUri.
   */
  private boolean useDocumentUri;
  private String taskType;
  /**
   * Supplied by the presenter through setMimeTypes and passed through AttachmentIcons.getMimeTypes
   * when the picker intent is built.
   */
  private String[] mimeTypes;
  private Animation fadeIn;
  private AttachmentAdaptor adapter;
  private ActionModeListener actionModeListener;
  private ProgressListener progressListener;
  private final LoadingOverlay progressIndicator = new LoadingOverlay();
  private Unbinder unbinder;
  /**
   * A file: URI of the photo file handed to the camera in openCamera, parsed back in handleResult
   * when request 42 returns.
   */
  private String cameraUri = null;
  /**
   * Pending queue, taken lazily from AttachmentStore; index 0 is the entry currently opened, and
   * every change is written back with setAttachments so the store and this list agree.
   */
  private List<FileAttachment> attachments = null;
  /**
   * The latest remove-confirmation dialog, kept so confirmRemove can dismiss an earlier one before
   * creating another.
   */
  private AlertDialog dialog = null;

  /**
   * Negative-button handler for the delete confirmation; the dialog closes by the button's default
   * behaviour and the action mode stays open.
   */
  private static void dismissSilently(DialogInterface dialog, int id) {
    // Do nothing
  }

  private void openAttachment(FileAttachment attachment) {
    presenter.downloadAttachment(attachment);
  }

  /**
   * Fills the string resource with the count and the fixed limit 50, so 3 attachments passes "3"
   * and "50" as its two format arguments.
   */
  private void updateCounter(int attachmentCount) {
    String newText =
      getResources()
        .getString(
          2131820615,
          Integer.toString(attachmentCount),
          Integer.toString(50));
    attachmentCounterText.setText(newText);
  }

  /**
   * Hands the attachments saved in {@link AttachmentStore} to the adapter, if there are any.
   */
  private void refreshAttachments() {
    // With an empty store the local list is left as it was, so a null list stays null until
    // toggleAttachment fetches it; otherwise the adapter marks the items matching the stored ones.
    if (adapter != null && AttachmentStore.getInstance().getAttachments().size() > 0) {
      attachments = AttachmentStore.getInstance().getAttachments();
      adapter.selectMatching(AttachmentStore.getInstance().getAttachments());
    }
  }

  /**
   * Shared by every on...Failed callback; an empty list shows nothing.
   */
  private void showFailureDialog(String message, List<FileAttachment> failedFiles) {
    if (!failedFiles.isEmpty()) {
      final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());

      // The set drops duplicates by FileAttachment equality so each file is listed once; the names
      // follow the set's iteration order, not the input order.
      Set<FileAttachment> attachmentSet = new HashSet<>(failedFiles);
      String[] fileNames = new String[attachmentSet.size()];
      Iterator<FileAttachment> it = attachmentSet.iterator();
      int k = 0;
      while (it.hasNext()) {
        fileNames[k++] = it.next().getFileName();
      }

      View dialogView =
        this.getActivity().getLayoutInflater().inflate(R.layout.failed_attachments_layout, null);
      builder.setView(dialogView);
      builder.setTitle(getString(2131820662));
      builder.setMessage(message);

      // A null listener means the button only closes the dialog.
      builder.setPositiveButton(getString(2131823875), null);

      ListView listview = dialogView.findViewById(R.id.failed_attachments);
      final ArrayAdapter<String> adapter =
        new ArrayAdapter<>(
          this.getActivity(), android.R.layout.simple_list_item_1, fileNames);
      listview.setAdapter(adapter);

      builder.show();
    }
  }

  /**
   * Queues the attachment if no pending entry has the same path and removes the matching entry
   * otherwise; matching is by getPath, not by object equality.
   */
  private void toggleAttachment(FileAttachment attachment) {
    if (attachment != null) {
      if (attachments == null) {
        attachments = AttachmentStore.getInstance().getAttachments();
      }

      /* check if attachment already exists in the list of attachments */
      int i = -1;
      boolean isInList = false;
      for (FileAttachment attach : attachments) {
        // i ends as the index of the match because the loop stops there; for [a, b, c] matching b
        // gives i = 1.
        i++;
        if (attach.getPath().equals(attachment.getPath())) {
          isInList = true;
          break;
        }
      }

      if (isInList) {
        /* since attachment is already saved to the list attachments
         * and it was clicked, removes it from list of attachments */
        if (i == 0) {
          presenter.cancelDownload();
        }
        adapter.deselect(attachment);
        attachments.remove(i);

        AttachmentStore.getInstance().setAttachments(attachments);
        return;
      }
      attachments.add(attachment);

      AttachmentStore.getInstance().setAttachments(attachments);
    }
    // After an add, a size of 1 means the queue was empty, so the new entry is opened at once;
    // later entries wait until the front one is removed.
    if (attachments.size() == 1) {
      openAttachment(attachments.get(0));
    }
  }

  private void confirmDelete(final ActionMode mode) {
    // The selection is captured when the dialog opens, so the positive button deletes what was
    // selected at that moment.
    final List<FileAttachment> selectedGateways = adapter.getSelectedAttachments();

    new MaterialAlertDialogBuilder(requireActivity())
      .setTitle(
        (presenter.isLatestServer())
          ? 2131824004
          : 2131820950)
      .setMessage(
        (presenter.isLatestServer())
          ? 2131824002
          : 2131820949)
      .setNegativeButton(
        2131820644, AttachmentFragment::dismissSilently)
      .setPositiveButton(
        2131820948,
        (dialog, id) -> deleteSelected(selectedGateways, mode, dialog, id))
      .show();
  }

  private boolean hasCameraPermission() {

    // Delegates to PermissionChecker.hasPermissions with this fragment.
    return PermissionChecker.hasPermissions(this);
  }

  /**
   * Opens the first pending attachment, if there is one.
   */
  private void presentFirstPending() {
    if (attachments.size() > 0) {
      this.openAttachment(attachments.get(0));
    }
  }

  /**
   * Builds the action view for menu item 100, which updateSelectionCount fills with the number of
   * selected items.
   */
  private TextView createCounterView() {
    // getDimensionPixelSize returns pixels, which setPadding takes as pixels.
    final int rightPadding =
      getResources().getDimensionPixelSize(R.dimen.attachment_delete_counter_padding_right);
    final float textSize =
      getResources().getDimensionPixelSize(R.dimen.attachment_delete_counter_text_size);

    TextView deleteCounterTextView = new TextView(requireActivity());
    deleteCounterTextView.setPadding(0, 0, rightPadding, 0);
    deleteCounterTextView.setTextColor(
      ContextCompat.getColor(requireContext(), R.color.attachment_toolbar_icon_color));
    // The size is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a second time
    // as sp.
    deleteCounterTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    return deleteCounterTextView;
  }

  @NonNull
  private Intent buildPickerIntent() {
    final String[] mimeTypes = AttachmentIcons.getMimeTypes(this.mimeTypes);

    final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
    intent.setType((mimeTypes.length == 1) ? mimeTypes[0] : "*/*");
    // An empty array adds no extra, leaving the picker open to any type.
    if (mimeTypes.length > 0) {
      intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
    }

    return intent;
  }

  /**
   * Called from onCreateView; readOnly must already hold its final value there, which
   * initPresenter in onCreate ensures from the arguments.
   */
  private void setupFab(Context context) {
    fab.setIcon(fabIcons[0]);
    int transparent = ContextCompat.getColor(context, R.color.transparent);
    fab.setContentCoverColour(transparent);
    fab.setBackgroundColour(
      ContextCompat.getColor(context, R.color.attachment_fab_background_color));
    fab.setMenuAdapter(new AttachmentFabMenu());
    fab.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        fab.toggleMenu();
      }
    });
    fab.setVisibility(readOnly ? View.GONE : View.VISIBLE);
  }

  private void injectDependencies() {
    AttachmentComponent.builder().setComponent(getAppComponent()).build().inject(this);
  }

  private void deleteSelected(
    List<FileAttachment> selected, ActionMode mode, DialogInterface dialog1, int id) {
    if (!selected.isEmpty()) {
      /* remove the selected attachments */
      presenter.addVoiceAttachments(selected, readOnly);
    }
    // The mode is finished in both cases, which clears the adapter selection through
    // onDestroyActionMode.
    mode.finish();
  }

  /**
   * The checksum value is used as a local file path: if nothing exists there, the item is marked
   * and queued through toggleAttachment so it gets downloaded; otherwise the content type is
   * sniffed from the file's first bytes, with a guess from the file name as fallback, and a view
   * intent is started.
   */
  private void onListItemClick(AdapterView parent, View view, int pos, long id) {
    try {
      FileAttachment attachment = (FileAttachment) parent.getItemAtPosition(pos);

      File file = new File(attachment.getChecksum());
      if (!file.exists()) {
        adapter.markSelected(attachment);
        toggleAttachment(attachment);
        return;
      }
      String mimeType1;
      try (BufferedInputStream stream =
             new BufferedInputStream(new FileInputStream(attachment.getChecksum()))) {
        mimeType1 = URLConnection.guessContentTypeFromStream(stream);
      }
      String mimeType =
        (mimeType1 != null)
          ? mimeType1
          : URLConnection.guessContentTypeFromName(attachment.getFileName());
      Intent intent =
        AttachmentIcons.createViewIntent(
          requireContext(),
          AttachmentIcons.getAuthority(),
          attachment.getChecksum(), mimeType);
      startActivity(intent);
    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  /**
   * Positive-button action of confirmRemove: drops the front entry, opens the next, then saves the
   * queue to the store.
   */
  private void discardFirstPending(DialogInterface dialog, int id) {
    if (attachments != null && attachments.size() > 0) {
      attachments.remove(0);
      presentFirstPending();
      AttachmentStore.getInstance().setAttachments(attachments);
    }
    dialog.dismiss();
  }

  public static AttachmentFragment newInstance(
    UUID folderGuid, UUID taskGuid, boolean readOnly, boolean withAdditionalSpace, String taskType) {
    // The keys written here are read back in initPresenter and onViewCreated.
    AttachmentFragment fragment = new AttachmentFragment();
    Bundle args = new Bundle();
    args.putSerializable("folder_guid", folderGuid);
    args.putSerializable("task_guid", taskGuid);
    args.putSerializable("is_read_only", readOnly);
    args.putBoolean("with_additional_space", withAdditionalSpace);
    args.putSerializable("task_type", taskType);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Positions follow the order of createItem: 0 camera, 1 gallery, 2 file picker; any other
   * position does nothing.
   */
  private void dispatchFabOption(int position) {

    switch (position) {
      case 0:
        openCamera();
        break;
      case 1:
        openGallery();
        break;
      case 2:
        openPicker();
        break;

    }
  }

  private void updateSelectionCount(Menu menu) {
    if (menu == null) {
      return;
    }
    // Item 100 is the counter added in onCreateActionMode; the count is formatted with the default
    // locale's digits.
    final MenuItem counterItem = menu.findItem(100);
    if (counterItem != null) {
      TextView counterView = (TextView) counterItem.getActionView();
      counterView.setText(
        String.format(Locale.getDefault(), "%d", adapter.getSelectedAttachments().size()));
    }
  }

  @Override
  public void onDeleteFailed(List<FileAttachment> failedAttachments) {
    showFailureDialog(getString(2131823790), failedAttachments);
  }

  public void setFolderGuid(UUID folderGuid) {
    // Until the presenter is injected the id is only stored, and initPresenter then replaces
    // parentId with the task_guid argument.
    this.parentId = folderGuid;
    if (presenter != null) {
      presenter.setAttachmentId(folderGuid);
      presenter.loadFiles();
    }
  }

  @Override
  public void onUploadFailed(List<FileAttachment> failedAttachments) {
    showFailureDialog(getString(2131823791), failedAttachments);
  }

  @Override
  public void showEmptyState() {
    mListView.setVisibility(View.GONE);
    mProgressBarMessage.setVisibility(View.GONE);
    progressIndicator.hide(getActivity());
    // Uses the fade-in animation loaded in onCreate.
    mEmptyLayout.startAnimation(fadeIn);
    mEmptyLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void showErrorDialog() {
    new MaterialAlertDialogBuilder(requireActivity())
      .setTitle(getString(2131820612))
      .setMessage(getString(2131820611))
      .setPositiveButton(getString(2131823875), null)
      .show();
  }

  @Override
  public void removeAttachment(FileAttachment toRemove) {
    // Ignored until showAttachments has created the adapter.
    if (adapter != null) {
      adapter.markSelected(toRemove);
    }
  }

  @Override
  public void showContent() {
    mEmptyLayout.setVisibility(View.GONE);
    mListView.setVisibility(View.VISIBLE);
  }

  @Override
  public void setMimeTypes(String[] mimeTypes) {
    this.mimeTypes = mimeTypes;
  }

  @Override
  public void onCopyFailed(List<FileAttachment> failedAttachments) {
    showFailureDialog(getString(2131820628), failedAttachments);
  }

  @Override
  public void showAttachments(List<FileAttachment> attachments) {
    // Each call builds a new adapter, so any earlier selection state is replaced.
    adapter = new AttachmentAdaptor(getActivity(), attachments);
    mListView.setAdapter(adapter);
    // Multi-select deletion is offered only when editable or when presenter.isLatestServer() is
    // true.
    if (!readOnly || (presenter.isLatestServer())) {
      mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
      mListView.setMultiChoiceModeListener(
        new AbsListView.MultiChoiceModeListener() {

          @Override
          public boolean onActionItemClicked(
            final ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
              case R.id.item_delete:
                confirmDelete(mode);
                return true;
              default:
                return false;
            }
          }

          @Override
          public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.contextual_menu, menu);
            // The host's colour is changed here and restored through onActionModeEnded when the
            // mode is destroyed.
            actionModeListener.setActionColor(R.color.action_mode_colour);
            mode.setTitle(2131820614);
            menu.add(0, 100, 100, "")
              .setActionView(createCounterView())
              .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
          }

          @Override
          public void onDestroyActionMode(ActionMode mode) {
            adapter.clearSelection();
            actionModeListener.onActionModeEnded();
          }

          @Override
          public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
          }

          @Override
          public void onItemCheckedStateChanged(
            ActionMode mode, int position, long id, boolean checked) {
            // Only items whose file is available change the adapter's selection.
            if (adapter.isFileAvailable(position)) {
              if (checked) {
                adapter.selectAt(position, checked);
              } else {
                adapter.deselectAt(position);
              }
            }

            // Clearing the last selection ends the action mode instead of showing a zero count.
            if (adapter.getSelectedAttachments().size() > 0) {
              updateSelectionCount(mode.getMenu());
            } else {
              mode.finish();
            }
          }
        });
    }
    mListView.setOnItemClickListener(this::onListItemClick);

    // The counter uses the adapter's count, then selections kept in the store are restored.
    updateCounter(adapter.getCount());
    refreshAttachments();
  }

  @Override
  public void onMoveFailed(List<FileAttachment> failedAttachments) {
    showFailureDialog(getString(2131823963), failedAttachments);
  }

  @Override
  public void onAttachmentRemoved(Attachment attachment, FileAttachment fileAttachment) {

    if (adapter != null) {
      adapter.updateWithResult(attachment, fileAttachment);
    }
    if (attachments != null && attachments.size() > 0) {
      attachments.remove(0);
      AttachmentStore.getInstance().setAttachments(attachments);
      presentFirstPending();
    }
  }

  public void openPicker() {

    // The chooser returns with request code 40, which handleResult turns into file attachments.
    Intent pickerIntent = buildPickerIntent();
    startChooser(pickerIntent);
  }

  public void openCamera() {
    if (hasCameraPermission()) {
      Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      // Nothing happens when no activity can handle the capture intent.
      if (takePictureIntent.resolveActivity(getActivity().getPackageManager())
        != null) {
        File photoFile =
          AttachmentIcons.createFile(getActivity(), "CameraImage.jpg");
        if (photoFile != null) {
          takePictureIntent.putExtra(
            MediaStore.EXTRA_OUTPUT, AttachmentIcons.getUri(getActivity(), photoFile));
          // The path is kept here because the camera's result intent may carry no URI when
          // EXTRA_OUTPUT is given.
          cameraUri = "file:" + photoFile.getAbsolutePath();
          startActivityForResult(takePictureIntent, 42);
        }
      }
    } else {
      Toast.makeText(getActivity(), getString(2131823860), Toast.LENGTH_LONG)
        .show();
    }
  }

  public void openGallery() {
    final Intent pickIntent =
      new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    pickIntent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);

    // Request code 43 routes the result to presenter.addGalleryImages in handleResult.
    startActivityForResult(pickIntent, 43);
  }

  @Override
  public void onExportFailed(List<FileAttachment> failedAttachments) {
    showFailureDialog(getString(2131823964), failedAttachments);
  }

  @Override
  public void showProgress() {
    // The presenter may call after detachment, when the bound views and activity are gone.
    if (!isAdded()) {
      return;
    }
    mEmptyLayout.setVisibility(View.GONE);
    mListView.setVisibility(View.GONE);
    mProgressBarMessage.setVisibility(View.VISIBLE);
    progressIndicator.show(getActivity());

    if (progressListener != null) {
      progressListener.onProgressStarted();
    }
  }

  @Override
  public void hideProgress() {
    if (!isAdded()) {
      return;
    }
    mProgressBarMessage.setVisibility(View.GONE);
    progressIndicator.hide(getActivity());
    mListView.setVisibility(View.VISIBLE);
    if (progressListener != null) {
      progressListener.onProgressEnded();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Failures while handling a result are logged, not thrown back to the activity.
    try {
      handleResult(requestCode, resultCode, data);
    } catch (Exception e) {
      Logger.logException(e);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // The host must implement both listener interfaces; a host that doesn't fails here, at
      // attach time.
      this.actionModeListener = (ActionModeListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(
        context.toString() + " must implement OnHeadlineSelectedListener");
    }
    try {
      this.progressListener = (ProgressListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(
        context.toString() + " must implement ProgressBarAttachingListener");
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    fadeIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
    AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out);
    // Injection must come first because initPresenter and logVoiceAccess use the presenter.
    injectDependencies();
    initPresenter();
    // Runs after initPresenter so readOnly reflects the arguments.
    presenter.logVoiceAccess(readOnly);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_attachment, container, false);

    unbinder = ButterKnife.bind(this, view);
    setupFab(container.getContext());
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mProgressBarMessage.setVisibility(View.GONE);
    // The overlay is attached before loadFiles so any showProgress caused by loading can use it.
    progressIndicator.attach(getActivity(), R.id.progress_bar_attachments);
    presenter.loadFiles();

    // Controls the top spacer from the flag passed to newInstance; it defaults to false.
    final boolean addTopSpace = getArguments().getBoolean("with_additional_space", false);
    if (addTopSpace) {
      topSpace.setVisibility(View.VISIBLE);
    } else {
      topSpace.setVisibility(View.GONE);
    }
  }

  @Override
  public void confirmRemove(FileAttachment file) {
    // Only one remove dialog is open at a time.
    if (dialog != null) {
      dialog.dismiss();
    }

    // With no activity no dialog can be shown, so the front entry is discarded as if the user had
    // confirmed.
    if (getActivity() == null) {
      if (attachments != null && attachments.size() > 0) {
        attachments.remove(0);
        presentFirstPending();
        AttachmentStore.getInstance().setAttachments(attachments);
      }
      return;
    }
    if (adapter != null) {
      adapter.deselect(file);
    }
    // Positive drops the front entry and opens the next, negative reopens the same file, and
    // cancelling drops it like positive.
    dialog =
      new MaterialAlertDialogBuilder(requireActivity())
        .setMessage(getString(2131824000))
        .setPositiveButton(
          getString(2131820958),
          (dialog, id) -> AttachmentFragment.this.discardFirstPending(dialog, id))
        .setNegativeButton(
          getString(2131820960),
          (dialog, id) -> {
            openAttachment(file);
            dialog.dismiss();
          })
        .setOnCancelListener(dialog -> {
          if (attachments != null && attachments.size() > 0) {
            attachments.remove(0);

            AttachmentStore.getInstance().setAttachments(attachments);
            presentFirstPending();
          }
          dialog.dismiss();
        })
        .create();

    if (!dialog.isShowing()) {
      dialog.show();
    }
  }

  /**
   * Deselects the item and reopens the front entry without removing it from the queue.
   */
  @Override
  public void removeFromList(FileAttachment toRemove) {
    if (adapter != null) {
      adapter.deselect(toRemove);
    }
    if (attachments != null && attachments.size() > 0) {
      presentFirstPending();
    }
  }

  public void initPresenter() {

    // Needs the arguments set by newInstance.
    final Bundle args = getArguments();
    parentId = (UUID) args.getSerializable("task_guid");
    readOnly = args.getBoolean("is_read_only", false);
    taskType = (String) args.getSerializable("task_type");

    // The view and download manager are attached before the loading and setter calls, so the
    // presenter has its callbacks when they run.
    presenter.attachView(this);
    presenter.setDownloadManager(this);
    presenter.loadFilePaths();
    presenter.setAttachmentId(parentId);
    presenter.setFolder(taskType);
  }

  /**
   * Enables the options menu and retains this fragment across configuration changes.
   */
  @Override
  public void enableOptionsMenu() {
    setHasOptionsMenu(true);
    setRetainInstance(true);
  }

  /**
   * Captures/picks attachments, based on the result of our previous call to {@link
   * #startActivityForResult}.
   */
  public void handleResult(int requestCode, int resultCode, Intent data) {
    // The count before any new result is added; it is passed to the presenter and shown by
    // updateCounter at the end.
    int attachmentCount = 0;
    if (adapter != null) {
      attachmentCount = adapter.getCount();
    }
    ArrayList<Uri> uris = null;

    // Picker results (40) become URIs converted below; camera (42) and gallery (43) results go
    // straight to the presenter; other codes or cancelled results only refresh the counter.
    if ((requestCode == 40) && (resultCode == Activity.RESULT_OK)) uris = AttachmentIcons.getUris(data);
    else if (requestCode == 42 && resultCode == Activity.RESULT_OK) {
      Uri uri;

      if (useDocumentUri) {
        uri = data.getData();
      } else {
        uri = Uri.parse(cameraUri);
      }

      presenter.addCameraPhoto(getActivity(), uri, "CameraImage.jpg", attachmentCount);
    } else if (requestCode == 43 && resultCode == Activity.RESULT_OK) {
      presenter.addGalleryImages(getActivity(), data, attachmentCount);
    }
    if (uris != null) {
      List<FileAttachment> fileAttachments =
        AttachmentIcons.toAttachments(this.getActivity(), uris);
      presenter.pickFiles(fileAttachments, attachmentCount);
    }
    updateCounter(attachmentCount);
  }

  public void startChooser(Intent intent) {
    // Request code 40 routes the result to the picker branch of handleResult.
    startActivityForResult(Intent.createChooser(intent, getString(2131820614)), 40);
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public interface ProgressListener {

    void onProgressEnded();

    void onProgressStarted();
  }

  public interface ActionModeListener {

    void setActionColor(int color);

    void onActionModeEnded();
  }

  /**
   * Supplies the three menu items and runs the chosen option when an item is enabled.
   */
  private class AttachmentFabMenu extends FabMenuAdapter {

    @Override
    protected boolean isVisible() {
      return true;
    }

    private ImageView createIcon(@DrawableRes int drawableRef, Context context) {
      ImageView imageView = new ImageView(context);
      imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableRef));

      return imageView;
    }

    @Override
    protected FabMenuAdapter.FabMenuItem createItem(Context context, int position) {
      FabMenuAdapter.FabMenuItem item = new FabMenuAdapter.FabMenuItem();
      switch (position) {
        case 0:
          item.view = createIcon(R.drawable.attachment_menu_icon_camera, context);
          break;
        case 1:
          item.view = createIcon(R.drawable.attachment_menu_icon_gallery, context);
          break;
        case 2:
          item.view = createIcon(R.drawable.attachment_menu_icon_files, context);
          break;
        default:
          // Positions outside 0 to 2 are logged and return an item without a view.
          Logger.logMessage("Okay, something went *really* wrong.");
      }
      return item;
    }

    @Override
    protected boolean isEnabled() {
      return !fabDisabled;
    }

    @Override
    protected int getItemCount() {
      return fabIcons.length - 1;
    }

    @Override
    protected boolean isItemEnabled(int position) {
      // Position 3 shows a non-cancelable dialog and returns false; every other position runs its
      // action through dispatchFabOption and returns true.
      if (position == 3) {
      /* Not enabled. */
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder
          .setPositiveButton(2131824038, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
              fab.closeMenu();
            }
          })
          .setNegativeButton(2131823857, null)
          .setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        return false;
      } else {
        dispatchFabOption(position);
      }

      return true;
    }
  }
}
