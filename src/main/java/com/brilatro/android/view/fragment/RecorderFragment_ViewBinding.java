/*
 * Binds the recorder fragment's views from an inflated layout root into its fields, wires three of
 * them to click handlers, and undoes all of it in unbind. The constructor runs once with the
 * fragment and its root view. It keeps the fragment and the three clickable views in fields so
 * unbind can later null the fragment's view references and detach the listeners. Required lookups
 * throw when the id is absent, while optional ones leave the field null, so the fragment only
 * needs to null-check the optional ones. Calling unbind a second time throws.
 */
package com.brilatro.android.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.brilatro.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * A class that should give the boilerplate code to the {@link RecorderFragment}
 */
public class RecorderFragment_ViewBinding implements Unbinder
{
    /**
     * Fragment being bound; unbind sets it to null, and that null is what marks the bindings as
     * cleared.
     */
    private RecorderFragment target;

    /**
     * These three views are kept only so unbind can remove the click listeners they were given.
     */
    private View recordPauseView;
    private View playView;
    private View switchTitleView;

    /**
     * Each required lookup throws if the id is missing from source or the view has another type,
     * and the string passed along names the field and method for that message. Lookups run top to
     * bottom, so a missing view stops binding partway with the earlier fields already set.
     */
    @UiThread
    public RecorderFragment_ViewBinding(final RecorderFragment target, View source)
    {
        this.target = target;
        target.mStatusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'mStatusTv'", TextView.class);
        target.attachmentTitle = Utils.findRequiredViewAsType(source, R.id.no_attachment_title, "field 'attachmentTitle'", TextView.class);
        target.attachmentInfo = Utils.findRequiredViewAsType(source, R.id.no_attachment_message, "field 'attachmentInfo'", TextView.class);
        target.mRootRl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'mRootRl'", RelativeLayout.class);
        // Fetched as a plain View first because the same instance both fills mRecordPauseIv after
        // the cast and receives the click listener.
        recordPauseView = Utils.findRequiredView(source, R.id.record_pause_iv, "field 'mRecordPauseIv' and method 'onRecordPauseClick'");
        target.mRecordPauseIv = Utils.castView(recordPauseView, R.id.record_pause_iv, "field 'mRecordPauseIv'", ImageView.class);
        // The debouncing listener ignores a click that arrives before the previous click's
        // handling has finished and the main loop has run again, so a quick double tap calls
        // onRecordPauseClick once.
        recordPauseView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onRecordPauseClick();
            }
        });
        playView = Utils.findRequiredView(source, R.id.play_iv, "field 'mPlayIv' and method 'onPlayPauseClick'");
        target.mPlayIv = Utils.castView(playView, R.id.play_iv, "field 'mPlayIv'", ImageView.class);
        playView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onPlayPauseClick();
            }
        });
        target.bluetoothIcon = Utils.findRequiredViewAsType(source, R.id.icon_bluetooth, "field 'bluetoothIcon'", ImageView.class);
        target.mRewindIv = Utils.findRequiredViewAsType(source, R.id.rewind_iv, "field 'mRewindIv'", ImageView.class);
        target.mFastFwdIv = Utils.findRequiredViewAsType(source, R.id.fast_fwd_iv, "field 'mFastFwdIv'", ImageView.class);
        // Optional lookup: the field stays null if the inflated layout has no current_position_tv,
        // so the fragment must check it before use.
        target.mCurrentPositionTv = Utils.findOptionalViewAsType(source, R.id.current_position_tv, "field 'mCurrentPositionTv'", TextView.class);
        target.mTotalLengthTv = Utils.findRequiredViewAsType(source, R.id.total_length_tv, "field 'mTotalLengthTv'", TextView.class);
        target.mRecordSeekSb = Utils.findRequiredViewAsType(source, R.id.record_seek_sb, "field 'mRecordSeekSb'", SeekBar.class);
        target.mInsertSwitch = Utils.findRequiredViewAsType(source, R.id.insert_switch, "field 'mInsertSwitch'", SwitchCompat.class);
        switchTitleView = Utils.findRequiredView(source, R.id.switch_title, "field 'mSwitchTv' and method 'onSwitchTextClick'");
        target.mSwitchTv = Utils.castView(switchTitleView, R.id.switch_title, "field 'mSwitchTv'", TextView.class);
        switchTitleView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onSwitchTextClick();
            }
        });
        target.mStatusContainer = Utils.findRequiredViewAsType(source, R.id.status_container, "field 'mStatusContainer'", LinearLayout.class);
        // The record container, the no-audio and playback layouts, the remote seek bar, the loader
        // and the profile button are all optional and are null when the inflated layout lacks
        // them.
        target.mRecordContainer = Utils.findOptionalViewAsType(source, R.id.record_container, "field 'mRecordContainer'", RelativeLayout.class);
        target.mNoAudioRootLayout = Utils.findOptionalViewAsType(source, R.id.no_audio_root_layout, "field 'mNoAudioRootLayout'",
            LinearLayout.class);
        target.mPlayBackRootContainer = Utils.findOptionalViewAsType(source, R.id.play_back_root_container,
            "field 'mPlayBackRootContainer'", LinearLayout.class);
        target.mRemote_RecordSeekSb = Utils.findOptionalViewAsType(source, R.id.record_seek_sb_remote, "field 'mRemote_RecordSeekSb'", SeekBar.class);
        target.mLoader = Utils.findOptionalViewAsType(source, R.id.load_recorder, "field 'mLoader'", RelativeLayout.class);
        target.mStatusIv = Utils.findRequiredViewAsType(source, R.id.status_image_view, "field 'mStatusIv'", ImageView.class);
        target.mProfileFab = Utils.findOptionalViewAsType(source, R.id.profile_fab, "field 'mProfileFab'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Copied to a local before the field is nulled so the fragment's views can still be
        // cleared below; a null field means unbind already ran, hence the exception.
        RecorderFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field drops the fragment's references to the destroyed view
        // hierarchy even when the fragment object itself lives on.
        target.mStatusTv = null;
        target.attachmentTitle = null;
        target.attachmentInfo = null;
        target.mRootRl = null;
        target.mRecordPauseIv = null;
        target.mPlayIv = null;
        target.bluetoothIcon = null;
        target.mRewindIv = null;
        target.mFastFwdIv = null;
        target.mCurrentPositionTv = null;
        target.mTotalLengthTv = null;
        target.mRecordSeekSb = null;
        target.mInsertSwitch = null;
        target.mSwitchTv = null;
        target.mStatusContainer = null;
        target.mRecordContainer = null;
        target.mNoAudioRootLayout = null;
        target.mPlayBackRootContainer = null;
        target.mRemote_RecordSeekSb = null;
        target.mLoader = null;
        target.mStatusIv = null;
        target.mProfileFab = null;

        // Listeners are removed before the view references are dropped because each anonymous
        // listener captures the fragment.
        recordPauseView.setOnClickListener(null);
        recordPauseView = null;
        playView.setOnClickListener(null);
        playView = null;
        switchTitleView.setOnClickListener(null);
        switchTitleView = null;
    }
}
