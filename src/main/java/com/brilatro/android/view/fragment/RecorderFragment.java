/*
 * Drives the recording screen of a task. It binds the record, play, seek and insert controls,
 * sends their clicks to the presenter taken from TaskActivity, and takes the presenter's callbacks
 * through StatusView. State codes (setStatusCode) and time updates (setStatusTimes) are posted to
 * UiHandler. UiHandler enables or disables controls per audio state and moves the time labels and
 * the 0–300 seek bar. One-click recording starts only after three things have happened: the task
 * has loaded (addStatus), audio is ready (markAudioReady), and the presenter reports an audio
 * state. While the Bluetooth option is on, a receiver for headset connects and disconnects stops
 * any active recording.
 */
package com.brilatro.android.view.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brilatro.android.R;
import com.brilatro.android.audio.service.AudioService;
import com.brilatro.android.data.entity.TaskEntity.StateGuid;
import com.brilatro.android.presenter.TaskPresenter;
import com.brilatro.android.view.activity.TaskActivity;
import com.brilatro.android.view.adapter.TaskListAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.brilatro.android.presenter.AudioStates;
import app.ui.contract.StatusView;
import logging.Logger;
import app.model.TaskModel;
import app.support.AlertDialogBuilder;
import app.support.AppTypefaces;
import support.BaseActivity;
import app.support.DateUtils;
import support.RecorderControl;
import support.TextFontHelper;

import rx.Observable;
import rx.Subscription;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Audio state codes as this class uses them: 2 is recording (retryStatus, onRecordPauseClick) and
 * 3 is playing (onPlayPauseClick). 1 is the state in which handleState offers record and play. 0,
 * 5 and 6 disable the controls.
 */
public class RecorderFragment extends CallbackFragment implements StatusView {
    @BindView(R.id.sub_title)
    TextView mStatusTv;
    @BindView(R.id.status_container_ll)
    LinearLayout mStatusContainer;
    @BindView(R.id.status_bar_iv)
    ImageView mStatusIv;
    @BindView(R.id.rec_seek_sb)
    SeekBar mRecordSeekSb;
    @BindView(R.id.rec_pause_iv)
    ImageView mRecordPauseIv;
    @BindView(R.id.play_iv)
    ImageView mPlayIv;
    @BindView(R.id.prev_button_iv)
    ImageView mRewindIv;
    @BindView(R.id.next_button_iv)
    ImageView mFastFwdIv;
    @BindView(R.id.insert_switch)
    SwitchCompat mInsertSwitch;
    @BindView(R.id.insert_text_tv)
    TextView mSwitchTv;
    @BindView(R.id.profile_FAB)
    @Nullable
    FloatingActionButton mProfileFab;
    @BindView(R.id.playback_audio_root_container)
    @Nullable
    LinearLayout mPlayBackRootContainer;
    @BindView(R.id.noAudioRootLayout)
    @Nullable
    LinearLayout mNoAudioRootLayout;
    @BindView(R.id.attachment_title)
    TextView attachmentTitle;
    @BindView(R.id.attachment_info)
    TextView attachmentInfo;
    @BindView(R.id.recorder_root)
    RelativeLayout mRootRl;
    @BindView(R.id.remote_rec_seek_sb)
    @Nullable
    SeekBar mRemote_RecordSeekSb;
    @BindView(R.id.remote_audio_loader)
    @Nullable
    RelativeLayout mLoader;
    @BindView(R.id.rec_containers_rl)
    @Nullable
    RelativeLayout mRecordContainer;
    @BindView(R.id.current_time_Tv)
    @Nullable
    TextView mCurrentPositionTv;
    @BindView(R.id.total_time_Tv)
    @Nullable
    TextView mTotalLengthTv;
    /**
     * Formats millisecond positions as elapsed time. onCreate sets it to GMT so that no zone
     * offset is added; for example, 65000 ms formats as 00:01:05.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    @BindView(R.id.bluetooth_icon)
    ImageView bluetoothIcon;
    TaskPresenter presenter;
    ProfileFragment profileFragment;
    private UiHandler uiHandler;
    private SeekButtonTouchListener rewindTouchListener;
    private SeekButtonTouchListener fastForwardTouchListener;
    /**
     * showStatus clears this. handleState (state 1) re-enables the record button and the insert
     * switch only while it is still true.
     */
    private boolean insertAllowed = true;
    /**
     * Set by the presenter through setStatusFlag. showStatusEmpty and enableScreenKeepOn only
     * touch the window's keep-screen-on flag while it is true.
     */
    private boolean keepScreenOn = true;
    private boolean readOnly = false;
    /**
     * Insert mode last sent to the presenter. setInsertMode is called only when the switch differs
     * from it, and it starts as false.
     */
    private boolean lastInsertChecked;
    private Unbinder unbinder;
    /**
     * Set when onCreate restores from a saved bundle. onViewCreated then calls initTask with true
     * once and clears it.
     */
    private boolean restoring = false;
    private boolean oneClickRecord = false;
    /**
     * Set for read-only tasks so that updatePlaybackButtons seeks to 0 the first time a positive
     * duration is known. Pressing play clears it without seeking.
     */
    private boolean seekToStartPending = false;
    /**
     * Clicking the profile button asks the host to hide content, and does nothing in read-only
     * mode.
     */
    View.OnClickListener fabClickListener = v -> {
        if (!readOnly) {
            getCallback().hideContent();
        }
    };
    /**
     * Together with audioReady and oneClickStarted, this gates tryStartOneClickRecord. The first
     * two are readiness flags; the third makes sure the automatic start happens only once per
     * fragment instance.
     */
    private boolean taskReady;
    private boolean audioReady;
    private boolean oneClickStarted;
    /**
     * Tracks whether recording is running. The seek buttons ignore touches while it reports
     * recording.
     */
    private final RecorderControl recorderControl = new RecorderControl();
    /**
     * The Seek bar listener.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        private long position;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Programmatic progress from updateProgress arrives here with fromUser false.
            // Returning keeps it from overwriting the position being dragged.
            if (!fromUser) {
                return;
            }

            // The division is done in float; int division would make 150/300 zero.
            float ratio = progress;
            ratio /= seekBar.getMax();
            long duration = presenter.getDurationMillis();
            position = (long) (ratio * duration);
            String positionStr = timeFormat.format(position);
            mCurrentPositionTv.setText(DateUtils.formatTime(positionStr));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Start from the current position so a touch without a drag seeks to where playback is.
            position = presenter.getPosition();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            presenter.seekTo((int) position);
        }
    };
    private final CompoundButton.OnCheckedChangeListener insertSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
            updateInsertSwitchUi(checked);
        }
    };
    /**
     * Any ACL change while the presenter exists goes through retryStatus, which stops a recording
     * in progress. Connect and disconnect also update the headset icon and may show a dialog.
     * Disconnect requests and disconnects both unmute recording.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            String action = intent.getAction();
            try {
                // presenter is nulled in onDestroy, so events arriving after that are ignored.
                if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action) && presenter != null) {

                    updateBluetoothIcon(true);
                    retryStatus();
                    showBluetoothDialog(true);

                } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action) && presenter != null) {

                    retryStatus();
                    presenter.setRecordingMuted(false);
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action) && presenter != null) {

                    updateBluetoothIcon(false);
                    retryStatus();
                    showBluetoothDialog(false);
                    presenter.setRecordingMuted(false);
                }
            } catch (Exception e) {
                // Errors are only logged, so a failed update never propagates out of the broadcast
                // callback.
                Logger.error(e);
            }

        }
    };

    /**
     * Retaining the instance keeps its fields, handler and listeners across configuration changes,
     * so onCreate is not run again in that case.
     */
    public RecorderFragment() {
        // Required empty public constructor
        setRetainInstance(true);
    }

    /**
     * Tells the user the headset connected or disconnected. The dialog is built every time but
     * shown only while the audio state code is 2 (recording).
     */
    private void showBluetoothDialog(boolean connected) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle(R.string.dialog_enter_password_title);

        if (connected) {
            dialogBuilder.setMessage(R.string.bluetooth_connected);
        } else {
            dialogBuilder.setMessage(R.string.bluetooth_disconnected);
        }

        dialogBuilder.setCancelable(true);
        dialogBuilder.setPositiveButton(R.string.generic_ok, (di, id) -> dismissDialog(di, id));
        AlertDialog disconnectedDialog = dialogBuilder.create();
        if (presenter.getAudioState().getCode() == 2)
            disconnectedDialog.show();
    }

    /**
     * Returns true as soon as any of the A2DP, HEADSET or HEALTH profiles is connected. It returns
     * false when the adapter is missing or disabled, and on Android 12+ it returns false without
     * querying if BLUETOOTH_CONNECT has not been granted.
     */
    private boolean isBluetoothHeadsetConnected() {


        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) { // Check if Bluetooth is disabled or not supported.
            return false;
        }
        int[] profiles = new int[] { BluetoothProfile.A2DP, BluetoothProfile.HEADSET, BluetoothProfile.HEALTH };
        for (int profile : profiles) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                    return false; // If permission is not granted then return false
                }
            }
            // Check connection state of each profile
            if (adapter.getProfileConnectionState(profile) == BluetoothProfile.STATE_CONNECTED) {
                return true; // Connected: return true
            }
        }
        return false; // No supported profile is connected
    }

    /**
     * Setup listeners.
     */
    private void setupListeners() {
        // Apply fonts to dynamic time elements
        TextFontHelper.apply(getActivity(), mCurrentPositionTv);
        // setup the max for a seekbar
        mRecordSeekSb.setMax(300);
        mRecordSeekSb.setOnSeekBarChangeListener(seekBarListener);
        mInsertSwitch.setOnCheckedChangeListener(insertSwitchListener);
        rewindTouchListener = new SeekButtonTouchListener(2);
        fastForwardTouchListener = new SeekButtonTouchListener(1);
        mRewindIv.setOnTouchListener(rewindTouchListener);
        mFastFwdIv.setOnTouchListener(fastForwardTouchListener);
        // The profile button is offered only online and for editable tasks.
        if (!isOffline() && !readOnly) {
            mProfileFab.show();
        } else {
            mProfileFab.hide();
            if (readOnly) {
                // Seek back to the start once the audio length is known
                seekToStartPending = true;
            }
        }
        mProfileFab.setOnClickListener(fabClickListener);
    }

    private void disableRecordingControls() {
        // ButterKnife's unbind nulls the bound views, so this check skips the update when the view
        // has been torn down.
        if (mRootRl != null) {
            mRecordPauseIv.setEnabled(false);
            mRecordSeekSb.setEnabled(false);
            mInsertSwitch.setEnabled(false);
            disablePlaybackButtons();
        }
    }

    private void disablePlaybackButtons() {
        mPlayIv.setEnabled(false);
        mRewindIv.setEnabled(false);
        mFastFwdIv.setEnabled(false);
    }

    /**
     * Starts AudioService with the given action. handleNotificationAction uses it to forward a
     * notification pause.
     */
    private void sendServiceAction(String action) {

        Intent receiveIntent = new Intent(getActivity(), AudioService.class);
        receiveIntent.setAction(action);
        getActivity().startService(receiveIntent);
    }

    /**
     * ownerId holds the task's state id (set by addStatus or restoreState), and the adapter maps
     * it to a display name.
     */
    private String getStatusText() {
        return TaskListAdapter.getStateName(getActivity(), ownerId);

    }

    private static void dismissDialog(DialogInterface dialog, int buttonNumber) {
        dialog.cancel();
    }

    /**
     * New instance recorder fragment.
     *
     * @param folderId         the folder id
     * @param taskId           the task id
     * @param readOnly         the read only
     * @param isOneClickRecord the one click record
     * @return the recorder fragment
     */
    public static RecorderFragment newInstance(UUID folderId, UUID taskId, boolean readOnly, boolean isOneClickRecord) {
        RecorderFragment fragment = new RecorderFragment();

        Bundle args = new Bundle();
        args.putSerializable("folder_guid", folderId);
        args.putSerializable("task_guid", taskId);
        args.putBoolean("is_read_only", readOnly);
        args.putBoolean("ARG_IS_ONE_CLICK_RECORD", isOneClickRecord);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Callers pass the bundle only when it is non-null. The guids are saved as strings, so an
     * empty or missing string becomes null rather than failing UUID parsing. Without a presenter
     * nothing is restored and the argument values stay.
     */
    private void restoreState(@Nullable Bundle bundle) {
        if (presenter == null) {
            return;
        }
        presenter.refreshProgress();
        String str = bundle.getString("task_guid");
        // parentId is the task id and ownerId is the task's state id.
        parentId = TextUtils.isEmpty(str) ? null : UUID.fromString(str);
        str = bundle.getString("task_state");
        ownerId = !TextUtils.isEmpty(str) ? UUID.fromString(str) : null;
        readOnly = bundle.getBoolean("is_read_only", false);
        oneClickRecord = bundle.getBoolean("ARG_IS_ONE_CLICK_RECORD", false);
    }

    /**
     * The receiver is registered only when the presenter's Bluetooth option is on. Both
     * onDestroyView and onDestroy try to unregister it inside try/catch, because unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    private void registerBluetoothReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        if (presenter.isBluetoothOptionOn())
            requireContext().registerReceiver(bluetoothReceiver, filter);
    }

    /**
     * The presenter's keep-edits flag follows the icon: it is true only when Bluetooth is enabled
     * and a headset is connected.
     */
    private void updateBluetoothIcon(boolean isHeadsetConnected) {
        // Show the bluetooth icon only when bluetooth is enabled and a headset is connected
        if (!presenter.isBluetoothEnabled() || !isHeadsetConnected) {
            bluetoothIcon.setVisibility(View.GONE);
            presenter.setKeepEdits(false);
        } else {
            bluetoothIcon.setVisibility(View.VISIBLE);
            presenter.setKeepEdits(true);
        }
    }

    /**
     * Synchronized because it is reached from addStatus, markAudioReady and every UiHandler state
     * message. oneClickStarted is set before the click so that later calls fall through to the log
     * branch.
     */
    private synchronized void tryStartOneClickRecord() {
        // The AudioService must be connected too (the presenter then has its state); the state the
        // connection reports (handleState) tries again.
        if (presenter.getAudioState() == null) {
            return;
        }
        if (oneClickRecord && taskReady && audioReady && !oneClickStarted) {
            oneClickStarted = true;
            Logger.info("##### onRecordPauseClick() called automatically and now recording...");
            onRecordPauseClick();
        } else {
            Logger.info("##### startOneClickRecord() NOT ready to be called! ");
        }
    }

    /**
     * Re-reads position and duration for both seek buttons, which also cancels any running seek
     * timer.
     */
    private void refreshSeekButtons() {
        rewindTouchListener.updateSeekState();
        fastForwardTouchListener.updateSeekState();
    }

    /**
     * Insert mode and overwrite mode differ only in the record button background and the label
     * text.
     */
    private void updateInsertSwitchUi(boolean isChecked) {
        if (isChecked) {
            mRecordPauseIv.setBackgroundResource(R.drawable.rec_ins_button);
            mSwitchTv.setText(R.string.record_insert);
        } else {
            mRecordPauseIv.setBackgroundResource(R.drawable.rec_button);
            mSwitchTv.setText(R.string.record_overwrite);
        }
    }

    private void updateStatusText() {
        mStatusTv.setText(getStatusText());
    }

    /**
     * Called when recording stops. It undoes enableScreenKeepOn.
     */
    @Override
    public void showStatusEmpty() {
        if (keepScreenOn) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mRootRl.setKeepScreenOn(false);
        }
    }

    /**
     * Blocks recording. insertAllowed stays false so that later state-1 messages do not re-enable
     * the record button or switch.
     */
    @Override
    public void showStatus() {
        insertAllowed = false;
        mRecordPauseIv.setEnabled(false);
        mInsertSwitch.setEnabled(false);
    }

    /**
     * Called when the task has loaded. It records the task and state ids, sets up the visible
     * layout and rights, then marks the task ready for one-click recording. Status code 1 is
     * posted to UiHandler first.
     */
    @Override
    public void addStatus(final TaskModel status) {
        getCallback().showItem(status);
        setStatusCode(1);
        parentId = status.getTaskId();
        ownerId = status.getStateId();
        // && binds tighter than ||, so this is true when the state is DRAFT, PENDING, COMPLETE or
        // IN_PROGRESS and the task has no audio. For example, a COMPLETE task without audio passes
        // true: the recording container hides and the no-audio layout shows.
        applyEditableState(status.getStateId().equals(StateGuid.DRAFT) && !status.hasAudio() || status.getStateId().equals(StateGuid.PENDING)
                && !status.hasAudio() || status.getStateId().equals(StateGuid.COMPLETE)
                && !status.hasAudio() || status.getStateId().equals(StateGuid.IN_PROGRESS)
                && !status.hasAudio());
        // Every state other than UNSENT disables recording.
        if (!status.getStateId().equals(StateGuid.UNSENT)) {
            showStatus();
        }
        refreshStatus();
        presenter.refreshEditableState();
        updateStatusText();
        // User rights are loaded only for states outside UNSENT, DRAFT, SEND and QUEUED. Offline,
        // voice rights are simply enabled.
        if (!status.getStateId().equals(StateGuid.UNSENT) && !status.getStateId()
                .equals(StateGuid.DRAFT) && !status.getStateId().equals(StateGuid.SEND)
                && !status.getStateId().equals(StateGuid.QUEUED)) {
            if (!isOffline()) {
                presenter.loadUserRights();
            } else {
                presenter.setVoiceRightsEnabled(true);
            }
        }
        taskReady = true;
        Logger.info("##### onTaskReady() CALLED in Fragment");
        tryStartOneClickRecord();
    }

    /**
     * The message is not shown; the host TaskActivity is refreshed instead.
     */
    @Override
    public void showStatusToast(String message) {
        if (getActivity() instanceof TaskActivity) {
            ((TaskActivity) getActivity()).refresh();
        }
    }

    @Override
    public void hideStatus() {
    }

    @Override
    public void showErrorMessage(int title, int message) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        };
        new AlertDialogBuilder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.generic_ok, onClickListener).show();
    }

    @Override
    public void showStatusThrowable(Throwable throwable) {
        // Status 5 makes handleState disable the controls before the error dialog appears.
        // Confirming closes the activity.
        setStatusCode(5);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {

                getActivity().finish();
            }
        };
        new AlertDialogBuilder(getActivity()).setMessage(throwable.getMessage())
                .setPositiveButton(R.string.generic_ok, onClickListener).show();
    }

    /**
     * A single 100 ms vibration at amplitude 100, on the 1–255 scale used by VibrationEffect.
     */
    @Override
    public void clearStatus() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        vibrator.vibrate(VibrationEffect.createOneShot(100, 100));

    }

    @Override
    public void showStatusDialog() {
        ((TaskActivity) getActivity()).exitToList();
    }

    @Override
    public void hideStatusDialog() {
        // Without this check getActivity() can be null after detach.
        if (!isAdded()) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public void refreshStatus() {
        getCallback().refresh();
    }

    @Override
    public void retryStatus() {
        // Same stop sequence as the stop branch of onRecordPauseClick.
        if (presenter.getAudioState().getCode() == 2) { //state of audio is recording
            recorderControl.stop();
            showStatusEmpty();
            presenter.stopRecording();
        }
    }

    /**
     * Posts a what-2 message so that UiHandler.updateProgress changes the views on the thread the
     * handler was created on (onCreate). This also applies while the seek timer is previewing a
     * position.
     */
    @Override
    public void setStatusTimes(long elapsed, long totalLength) {

        Message m = uiHandler.obtainMessage();
        m.what = 2;
        Bundle bundle = new Bundle();
        bundle.putLong("current_position", elapsed);
        bundle.putLong("total_length", totalLength);
        m.setData(bundle);
        uiHandler.sendMessage(m);
    }

    @Override
    public void setStatusText(String text) {
        // Disables the controls, then shows the text followed on a new line by the max-messages
        // notice. Confirming closes the activity.
        setStatusCode(5);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                getActivity().finish();
            }
        };
        new AlertDialogBuilder(getActivity()).setMessage(text + System.getProperty("line.separator") + getString(R.string.dialog_event_max_messages_exceeded))
                .setPositiveButton(R.string.generic_ok, onClickListener).show();
    }

    /**
     * Called once recording permissions are granted. It may start one-click recording and
     * refreshes the headset icon.
     */
    public void markAudioReady() {
        audioReady = true;
        tryStartOneClickRecord();
        updateBluetoothIcon(isBluetoothHeadsetConnected());
    }

    /**
     * "pause_action" goes straight to AudioService. "play_again_action" rewinds the bar to 0 and
     * toggles playback through the normal play click.
     */
    public void handleNotificationAction(Intent intent) {
        String action = intent.getAction();
        if ("pause_action".equals(action)) {
            sendServiceAction(action);
        } else if ("play_again_action".equals(action)) {
            mRecordSeekSb.setProgress(0);
            onPlayPauseClick();
        }
    }

    /**
     * The window flag is added only when keepScreenOn is true, but the root view's flag is always
     * set to match it.
     */
    public void enableScreenKeepOn() {
        if (keepScreenOn) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mRootRl.setKeepScreenOn(keepScreenOn);
    }

    /**
     * Requires the host to be TaskActivity, since the presenter is taken from it. Restored values
     * are read first, but the arguments are then read again and override the folder, task,
     * read-only and one-click values; only ownerId keeps its restored value.
     */
    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);

        presenter = ((TaskActivity) getActivity()).getPresenter();

        setHasOptionsMenu(true);
        setRetainInstance(true);
        // GMT keeps the millisecond-to-time formatting free of the device's zone offset.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        if (state != null) {
            restoring = true;
            restoreState(state);
        } else {
            Bundle args = getArguments();
            entityId = (UUID) args.getSerializable("folder_guid");
            parentId = (UUID) args.getSerializable("task_guid");
            readOnly = args.getBoolean("is_read_only", false);
        }

        Bundle args = getArguments();
        entityId = (UUID) args.getSerializable("folder_guid");
        parentId = (UUID) args.getSerializable("task_guid");
        readOnly = args.getBoolean("is_read_only", false);
        oneClickRecord = args.getBoolean("ARG_IS_ONE_CLICK_RECORD", false);

        // Without a presenter, no UiHandler is created either.
        if (presenter == null) {
            return;
        }

        presenter.setFolderId(entityId);
        presenter.updateSource(oneClickRecord);
        uiHandler = new UiHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Status code 0 makes handleState disable every control until the presenter reports a real
        // state. The attachment texts depend on whether the server is the latest one.
        View view = inflater.inflate(R.layout.fragment_recorder, container, false);
        unbinder = ButterKnife.bind(this, view);
        setupListeners();
        setStatusCode(0);
        Typeface boldTypeface = AppTypefaces.loadBold(getResources().getAssets());
        Typeface mediumTypeface = AppTypefaces.loadMedium(getResources().getAssets());
        if (presenter.isLatestServer()) {
            attachmentTitle.setText(R.string.profile_attachments);
            attachmentInfo.setText(R.string.profile_attachment_info);
        } else {
            attachmentTitle.setText(R.string.profile_documents);
            attachmentInfo.setText(R.string.profile_add_files_message);
        }
        attachmentTitle.setTypeface(boldTypeface);
        attachmentInfo.setTypeface(mediumTypeface);
        // On tablets a read-only task shows its profile inline as a child fragment.
        if (isTabletLayout()) {
            if (readOnly) {
                profileFragment = ProfileFragment.newInstance(entityId, parentId, readOnly);
                addChildFragment(R.id.readonly_profile_container, profileFragment);
            }
        }
        updateBluetoothIcon(isBluetoothHeadsetConnected());
        registerBluetoothReceiver();
        return view;
    }


    /**
     * Adds the fragment to the given container through the child fragment manager, so it follows
     * this fragment's lifecycle.
     */
    protected void addChildFragment(int containerId, Fragment fragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, fragment);
        ft.commit();
    }

    /**
     * presenter is nulled here, and UiHandler and the Bluetooth receiver check for null so that
     * late messages or broadcasts are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            try {
                requireContext().unregisterReceiver(bluetoothReceiver);
            } catch (Exception ignored) {
            }
            presenter.stopActiveAudio();
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            requireContext().unregisterReceiver(bluetoothReceiver);
        } catch (Exception ignored) {
        }
        // Views are released, so any later view access must check isViewAvailable or a field for
        // null.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.syncPendingChanges();
    }

    /**
     * Code 3 means playback is running, so the button pauses it; any other state starts playback.
     * Controls are disabled until the resulting state comes back through setStatusCode.
     */
    @OnClick(R.id.play_iv)
    public void onPlayPauseClick() {
        seekToStartPending = false;
        BaseActivity.preventDoubleClick(mPlayIv);

        disableRecordingControls();
        refreshSeekButtons();
        AudioStates.State state = presenter.getAudioState();
        if (state.getCode() == 3) {
            presenter.pausePlayback();
        } else {
            presenter.playRecording(getActivity());
        }

    }

    /**
     * Code 2 means recording is running, so the button stops it; anything else, including a null
     * state, starts recording. The insert mode is sent to the presenter only when it changed since
     * the last start.
     */
    @OnClick(R.id.rec_pause_iv)
    public void onRecordPauseClick() {

        disablePlaybackButtons();
        AudioStates.State state = presenter.getAudioState();
        if (state != null && state.getCode() == 2) {
            recorderControl.stop();
            showStatusEmpty();
            presenter.stopRecording();
        } else {
            recorderControl.start();
            enableScreenKeepOn();
            boolean currentInsertChecked = mInsertSwitch.isChecked();
            if (currentInsertChecked != lastInsertChecked) {
                presenter.setInsertMode(currentInsertChecked);
            }
            lastInsertChecked = currentInsertChecked;

            presenter.beginRecording(getActivity().getBaseContext(), currentInsertChecked);

            // With the Bluetooth option on, recording starts muted; the Bluetooth receiver unmutes
            // it on disconnects and disconnect requests.
            if (presenter.isBluetoothOptionOn()) {
                presenter.setRecordingMuted(true);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshPlayerState();
        // The microphone (and phone state) permissions: granted, the recorder is marked audio
        // ready (markAudioReady); refused, the activity explains and leaves.
        ((TaskActivity) getActivity()).requestRecordPermissions();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Ids are saved as strings so that restoreState can turn an empty value back into null.
        super.onSaveInstanceState(bundle);
        bundle.putString("task_guid", parentId != null ? parentId.toString() : null);
        bundle.putString("task_state", ownerId != null ? ownerId.toString() : null);
        bundle.putBoolean("is_read_only", readOnly);
        bundle.putBoolean("ARG_IS_ONE_CLICK_RECORD", oneClickRecord);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.release();
        presenter.syncPendingChanges();
        // Dropping queued UI messages keeps stale state or progress updates from reaching views
        // after the fragment stops.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Tapping the label toggles the switch only when the switch itself is enabled; the check
     * listener then updates the button.
     */
    @OnClick(R.id.insert_text_tv)
    void onSwitchTextClick() {
        if (mInsertSwitch.isEnabled()) {
            mInsertSwitch.setChecked(!mInsertSwitch.isChecked());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = ((TaskActivity) getActivity()).getPresenter();

        // On first creation the seek bar starts disabled and the task is loaded fresh. After a
        // restore, initTask runs with true only when onCreate actually restored this instance
        // (restoring). A retained instance recreated by a configuration change skips onCreate, so
        // it does not load again.
        if (presenter != null && getContext() != null) {
            presenter.setView(this);
            presenter.setContext(requireContext());


            if (savedInstanceState != null) {
                restoreState(savedInstanceState);
            } else {
                mRecordSeekSb.setEnabled(false);
                presenter.loadScreenLockPreference();
            }

            if (savedInstanceState == null) {
                presenter.initTask(parentId, false);
            } else {
                if (restoring) {
                    presenter.initTask(parentId, true);
                    restoring = false;
                }
            }
        }

        updateStatusText();
    }

    @Override
    public void setStatusPair(int title, int message) {
        // When the fragment is detached, the completion is registered at once without a dialog;
        // otherwise it waits for OK.
        if (!isAdded()) {
            presenter.registerRecordingCompletion();
            return;
        }
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                presenter.registerRecordingCompletion();
            }
        };
        new AlertDialogBuilder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.generic_ok, onClickListener).show();
    }

    @Override
    public void setStatusRange(int fileSize, int range) {
        // Both ints are used as string resource ids for the title and message. Confirming posts
        // status 5, which disables the controls.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setStatusCode(5);
            }
        };
        new AlertDialogBuilder(getActivity()).setTitle(fileSize).setMessage(range).setPositiveButton(R.string.generic_ok, onClickListener)
                .show();
    }

    @Override
    public void setStatusFlags(int fileSizeRemoteExceeded, int fileInLocalTip, boolean isUp) {
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // The activity closes after confirmation only when isUp is true.
                if (isUp) {
                    getActivity().finish();
                }
            }
        };
        new AlertDialogBuilder(getActivity()).setTitle(fileSizeRemoteExceeded).setMessage(fileInLocalTip)
                .setPositiveButton(R.string.generic_ok, onClickListener).show();
    }

    /**
     * Posts a what-1 message that UiHandler.handleState applies on the handler's thread.
     */
    @Override
    public void setStatusCode(int code) {
        Message m = uiHandler.obtainMessage();
        m.what = 1;
        Bundle bundle = new Bundle();
        bundle.putInt("state", code);
        m.setData(bundle);
        uiHandler.sendMessage(m);
    }

    @Override
    public void setStatusFlag(Boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }

    /**
     * True hides the recording controls, playback and status and shows the no-audio layout. False
     * shows them all with the completed icon. The remote seek bar and the loader are hidden in
     * both cases.
     */
    void applyEditableState(Boolean isReadOnly) {
        if (isReadOnly) {
            mRecordContainer.setVisibility(View.INVISIBLE);
            mNoAudioRootLayout.setVisibility(View.VISIBLE);
            mPlayBackRootContainer.setVisibility(View.GONE);
            mStatusContainer.setVisibility(View.GONE);
            mRecordSeekSb.setVisibility(View.INVISIBLE);
        } else {
            mRecordContainer.setVisibility(View.VISIBLE);
            mNoAudioRootLayout.setVisibility(View.GONE);
            mPlayBackRootContainer.setVisibility(View.VISIBLE);
            mStatusContainer.setVisibility(View.VISIBLE);
            mRecordSeekSb.setVisibility(View.VISIBLE);
            mStatusIv.setImageResource(R.drawable.ic_file_completed);
        }
        mRemote_RecordSeekSb.setVisibility(View.INVISIBLE);
        mLoader.setVisibility(View.GONE);
    }

    /**
     * Created in onCreate, so it runs on the main thread. Messages with what 1 carry a state code
     * and messages with what 2 carry position and length.
     */
    private class UiHandler extends Handler {

        /**
         * A duration of 0 or less disables play, rewind and fast forward. The end is detected when
         * the bar is at 300 and position and duration format to the same second. For example, time
         * 89500 and duration 90000 both give 00:01:29, so play and fast forward are disabled.
         */
        private void updatePlaybackButtons(int state, long time, long duration) {
            if (!isViewAvailable()) {
                return;
            }

            if (duration <= 0) {
                mPlayIv.setEnabled(false);
                mRewindIv.setEnabled(false);
                mFastFwdIv.setEnabled(false);
                return;
            }

            // The first moment a positive duration is known is when a read-only task is rewound to
            // its start.
            if (seekToStartPending) {
                presenter.seekTo(0);
                seekToStartPending = false;
            }

            String timeStr = timeFormat.format(time);
            String durationStr = timeFormat.format(duration);
            int progress = mRecordSeekSb.getProgress();
            boolean allowRewind = progress > 0 || time > 0;
            boolean atEnd = progress >= 300 && timeStr.equals(durationStr);

            mPlayIv.setEnabled(!atEnd);
            mRewindIv.setEnabled(allowRewind);
            mFastFwdIv.setEnabled(!atEnd);
        }

        private void updateProgress(long currentTime, long totalDuration) {
            if (!isViewAvailable()) {
                return;
            }

            if (mCurrentPositionTv == null || mTotalLengthTv == null || mRecordSeekSb == null) {
                return;
            }

            String timeStr = timeFormat.format(currentTime);
            String durationStr = timeFormat.format(totalDuration);
            mCurrentPositionTv.setText(DateUtils.formatTime(timeStr));
            mTotalLengthTv.setText(DateUtils.formatTime(durationStr));

            // With a zero duration the bar is drawn full. Otherwise the ratio is scaled to the
            // maximum; for example, 30000 of 120000 gives 0.25, which is 75 of 300.
            float progress = totalDuration == 0 ? 1 : (float) currentTime / totalDuration;
            int scaledProgress = (int) (progress * mRecordSeekSb.getMax());
            mRecordSeekSb.setProgress(scaledProgress);
        }

        private void handleState(int state) {
            if (!isViewAvailable()) {
                return;
            }
            // Every state report retries one-click recording, since the audio state may only now
            // be available.
            tryStartOneClickRecord();

            switch (state) {
                case 0:
                case 5:
                case 6:
                    disableRecordingControls();
                    return;
                // The seek bar and insert switch become usable only when there is recorded audio
                // to seek within or insert into.
                case 1:
                    long durationMillis = presenter.getDurationMillis();

                    if (mRecordSeekSb != null && mInsertSwitch != null) {
                        mRecordSeekSb.setClickable(true);
                        if (durationMillis > 0) {
                            mRecordSeekSb.setEnabled(true);
                            mInsertSwitch.setEnabled(insertAllowed);
                        } else {
                            mRecordSeekSb.setEnabled(false);
                            mInsertSwitch.setEnabled(false);
                        }
                    }

                    if (insertAllowed) {
                        mRecordPauseIv.setEnabled(true);
                        mRecordPauseIv.setSelected(false);
                        mRecordPauseIv.setContentDescription(getString(R.string.audio_recording_record));
                        updateInsertSwitchUi(mInsertSwitch.isChecked());
                    }

                    mPlayIv.setEnabled(true);
                    mPlayIv.setSelected(false);
                    mPlayIv.setContentDescription(getString(R.string.audio_recording_play));

                    long pos = presenter.getPosition();
                    long len = presenter.getDurationMillis();
                    updatePlaybackButtons(state, pos, len);
                    refreshSeekButtons();
                    break;
                // While recording, the bar stays enabled to show progress but is not clickable,
                // and playback and insert changes are blocked.
                case 2:
                    mRecordPauseIv.setEnabled(true);
                    mRecordPauseIv.setSelected(true);
                    mRecordPauseIv.setContentDescription(getString(R.string.audio_recording_stop));
                    mRecordSeekSb.setEnabled(true);
                    mRecordSeekSb.setClickable(false);
                    mInsertSwitch.setEnabled(false);
                    disablePlaybackButtons();
                    break;
                // While playing, only the play/stop button and the progress bar stay active.
                case 3:
                    mPlayIv.setEnabled(true);
                    mPlayIv.setSelected(true);
                    mPlayIv.setContentDescription(getString(R.string.audio_recording_stop));
                    mRecordPauseIv.setEnabled(false);
                    mRewindIv.setEnabled(false);
                    mFastFwdIv.setEnabled(false);
                    mRecordSeekSb.setEnabled(true);
                    mRecordSeekSb.setClickable(false);
                    mInsertSwitch.setEnabled(false);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // After onDestroy nulls the presenter, queued messages are dropped.
            if (presenter == null) {
                return;
            }

            switch (msg.what) {
                case 1: {
                    int state = msg.getData().getInt("state");
                    handleState(state);
                    break;
                }
                case 2: {
                    Bundle bundle = msg.getData();
                    updateProgress(bundle.getLong("current_position"), bundle.getLong("total_length"));
                    break;
                }
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Holding a button starts a 100 ms timer. Each tick moves a preview position 1000 ms in the
     * button's direction, clamped to 0..duration, and shows it through setStatusTimes. The real
     * seek happens on commit: release, cancel, sliding off the button, or reaching either end. For
     * example, rewinding from 5000 ms reaches 0 on the sixth tick and commits.
     */
    private class SeekButtonTouchListener implements View.OnTouchListener {
        // 1 seeks forward, 2 seeks backward
        private final int direction;
        private Subscription seekTimer;
        private Rect touchBounds;
        private long seekPosition;
        private long seekLimit;

        private SeekButtonTouchListener(int direction) {
            this.direction = direction;
        }

        /**
         * Seeks to the previewed position, then resyncs from the presenter, which also cancels the
         * timer.
         */
        private void commitSeek() {
            presenter.seekTo((int) seekPosition);
            updateSeekState();
        }

        /**
         * Rewind is enabled only past position 0 and fast forward only before the duration; then
         * any running timer is stopped.
         */
        private void updateSeekState() {
            if (!isViewAvailable()) {
                return;
            }
            seekPosition = presenter.getPosition();
            seekLimit = presenter.getDurationMillis();
            if (isAdded()) {
                if (mRewindIv != null) {
                    mRewindIv.setEnabled(seekPosition > 0);
                }
                if (mFastFwdIv != null) {
                    mFastFwdIv.setEnabled(seekPosition < seekLimit);
                }
            }
            if (seekTimer != null && !seekTimer.isUnsubscribed()) {
                seekTimer.unsubscribe();
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            // Touches are consumed but ignored while recording, so seeking cannot interfere with
            // it.
            if (recorderControl.isRecording()) {
                return true;
            }
            Logger.debug("OnSeekButtonTouchListener-> action: " + action);
            if (action == MotionEvent.ACTION_DOWN) {
                // A second press while the timer is still running commits the current preview
                // instead of starting another timer.
                if (seekTimer != null && !seekTimer.isUnsubscribed()) {
                    commitSeek();
                    return true;
                }
                // The button's bounds are in its parent's coordinates, so the MOVE check adds the
                // view's left and top to the event's view-relative coordinates.
                touchBounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                seekPosition = presenter.getPosition();
                seekLimit = presenter.getDurationMillis();
                presenter.skipPlayback(direction);
                Logger.debug("OnSeekButtonTouchListener-> Start Seek Timer");

                // The first tick fires immediately, so one step happens on press. Ticks are
                // observed on the main thread because they update views.
                seekTimer = Observable.interval(0L, 100L, TimeUnit.MILLISECONDS)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (direction == 1) {
                                    seekPosition += 1000;
                                    if (seekPosition > seekLimit) {
                                        seekPosition = seekLimit;
                                    }
                                } else if (direction == 2) {
                                    seekPosition -= 1000;
                                    if (seekPosition < 0) {
                                        seekPosition = 0;
                                    }
                                }
                                setStatusTimes(seekPosition, seekLimit);
                                // Reaching either end commits at once, and commitSeek's resync
                                // stops the timer.
                                boolean commit = seekPosition <= 0 || seekPosition >= seekLimit;
                                if (commit) {
                                    commitSeek();
                                }
                            }
                        });

                view.setPressed(true);
                // Recording stays disabled while a seek button is held and is re-enabled on
                // release or when the finger slides off.
                mRecordPauseIv.setEnabled(false);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                commitSeek();
                view.setPressed(false);
                mRecordPauseIv.setEnabled(true);
            } else if (action == MotionEvent.ACTION_MOVE && touchBounds != null) {
                if (!touchBounds.contains(view.getLeft() + (int) event.getX(),
                        view.getTop() + (int) event.getY())) {

                    // Clearing the bounds makes further MOVE events ignored until the next press.
                    touchBounds = null;
                    commitSeek();

                    view.setPressed(false);
                    mRecordPauseIv.setEnabled(true);
                }
            }
            // Every event is consumed, so the button receives no normal click handling.
            return true;
        }
    }
}
