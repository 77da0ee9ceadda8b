/*
 * Shows one text note either read-only or in an editor, with a live count of the characters left
 * out of 1024. onCreate injects the presenter and reads the note and the read-only flag from the
 * arguments. The instance is retained, so this state survives configuration changes. onCreateView
 * binds the views, registers the fragment with the presenter and asks it to refresh, and the
 * MessageView methods here switch modes, fill in the text and attach the counter. The host
 * activity must implement NotesFragmentCallbacks; it is told when the keyboard's Done action fires
 * and can read the edited text back through syncNoteFromText().
 */
package com.brilatro.android.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brilatro.android.R;

import app.model.TextValue;

import app.di.DaggerNotesFragmentComponent;

import app.support.KeyboardHelper;
import app.support.SpannableHelper;

import app.presenter.ViewUpdater;

import app.ui.contract.MessageView;

public class NotesFragment extends BaseFragment implements MessageView {

  /**
   * Implemented by the host activity. onAttach throws if the activity does not implement it.
   */
  public interface NotesFragmentCallbacks {
    void onEditorDone();
  }

  @BindView(R.id.notes)
  EditText notes;
  @BindView(R.id.readOnlyTextView)
  TextView readOnlyTextView;
  @BindView(R.id.characterCount)
  TextView characterCount;
  @BindView(R.id.readOnlyModeLayout)
  View readOnlyModeLayout;
  @BindView(R.id.editModeLayout)
  View editModeLayout;

  /**
   * Set by injectDependencies() in onCreate. It must be non-null before onCreateView, which calls
   * setView and refreshView on it.
   */
  ViewUpdater presenter;

  /**
   * Never null once loadNoteFromArguments() has run, because an absent argument becomes an empty
   * TextValue.
   */
  private TextValue note;
  /**
   * Stays false when there is no arguments bundle or the flag is absent, since getBoolean defaults
   * to false.
   */
  private boolean readOnly;
  private Unbinder unbinder;
  /**
   * Holds the delayed focus task so that onDestroyView can cancel it.
   */
  private final Handler handler = new Handler();

  private NotesFragmentCallbacks callbacks;

  /**
   * Returning false lets the default IME handling run after onEditorDone(). callbacks is already
   * set here, because onAttach runs before any view exists.
   */
  private void setupEditorAction() {
    notes.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          callbacks.onEditorDone();
        }
        return false;
      }
    });
  }

  private void loadNoteFromArguments() {
    if (getArguments() != null) {
      // getParcelable returns null when the key is absent, and the check below covers that case.
      this.note = getArguments().getParcelable("NOTES_EXTRA");
      this.readOnly = getArguments().getBoolean("IS_NOTES_READ_ONLY_EXTRA");
    }
    if (this.note == null) {
      this.note = new TextValue("");
    }
  }

  private void injectDependencies() {
    DaggerNotesFragmentComponent.builder().appComponent(getAppComponent()).build().inject(this);
  }

  /**
   * Skipped in read-only mode, where the editor layout is hidden.
   */
  private void focusEditorWithKeyboard() {
    if (!this.readOnly) {
      // Focus the editor and show the keyboard after a short delay.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          notes.requestFocus();
          KeyboardHelper.showKeyboard(getActivity(), notes);
        }
      }, 200);
    }
  }

  @Override
  public void showCharactersRemaining(String text) {
    // The remaining count is measured against 1024 characters, e.g. 1000 typed characters shows
    // 24. text must not be null.
    int usedCharLength = text.length();
    int unusedCount = 1024 - usedCharLength;

    // The count goes into the formatter resource as a string. Text longer than the limit shows a
    // negative number, for example 1030 characters gives -6.
    SpannableStringBuilder span = SpannableHelper.buildFormatted(getActivity(), R.string.characters_remaining_formatter, "" + unusedCount);
    characterCount.setText(span);
  }

  @Override
  public void showNoteInReadOnlyView() {
    // Shows the stored note, not the editor's current content. Call syncNoteFromText() first if
    // edits should appear.
    readOnlyTextView.setText(note.getText());
  }

  @Override
  public void showReadOnlyMode() {
    // This and showEditMode() switch between the two modes: exactly one of the two layouts is
    // visible after either call.
    readOnlyModeLayout.setVisibility(View.VISIBLE);
    editModeLayout.setVisibility(View.GONE);
  }

  @Override
  public void showEditMode() {
    readOnlyModeLayout.setVisibility(View.GONE);
    editModeLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Writes the editor text, with line breaks removed by the presenter, into the same TextValue
   * this fragment holds, and returns that object. The caller and the fragment therefore share it.
   * The view must be bound, because notes is read here.
   */
  public TextValue syncNoteFromText() {
    String notesText = notes.getText().toString();
    String strippedLineBreaksNotesText = this.presenter.stripLineBreaks(notesText);
    note.setText(strippedLineBreaksNotesText);
    return note;
  }

  @Override
  public void addCharactersRemainingWatcher() {
    // Each call adds another watcher. Calling this twice would run showCharactersRemaining() twice
    // on every edit.
    notes.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // afterTextChanged passes the whole current text, so the count is recomputed in full on
        // every edit.
        String message = s.toString();
        showCharactersRemaining(message);
      }
    });
  }

  @Override
  public void showNoteInEditor() {
    // Replacing the text also fires any character watcher that is already attached.
    notes.setText(note.getText());
    // The cursor moves to the end only for non-blank text. A note of "  " leaves the cursor where
    // setText put it.
    if (note.getText() != null && note.getText().trim().length() > 0) {
      notes.setSelection(notes.getText().length());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The check is against the activity, not the context or a parent fragment, so a host that does
    // not implement the interface fails here at attach time.
    if (this.getActivity() instanceof NotesFragmentCallbacks) {
      callbacks = (NotesFragmentCallbacks) this.getActivity();
    } else {
      throw new IllegalStateException("Parent must implement NotesFragmentCallbacks");
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to come before onCreateView, which uses presenter. Because the instance is
    // retained, this runs once, and note and readOnly outlive view rebuilds.
    injectDependencies();
    loadNoteFromArguments();
    //This will cause your fragment to be retained after configuration changes.
    setRetainInstance(true);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_notes, container, false);
    // The unbinder is kept so onDestroyView can null the view fields.
    this.unbinder = ButterKnife.bind(this, view);
    this.presenter.setView(this);
    // Passes the mode flag and the note text on every view creation, so a retained fragment
    // redraws its state on its new views.
    this.presenter.refreshView(this.readOnly, this.note.getText());
    setupEditorAction();

    // Turning off horizontal scrolling and lifting the line cap lets the editor wrap text and grow
    // over many lines.
    notes.setHorizontallyScrolling(false);
    notes.setMaxLines(Integer.MAX_VALUE);

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The pending focus runnable is cancelled before unbinding, so it cannot run against views
    // that are about to be nulled.
    handler.removeCallbacksAndMessages(null);
    unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so returning to the screen refocuses the editor and reopens the
    // keyboard.
    focusEditorWithKeyboard();
  }
}
