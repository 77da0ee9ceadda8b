/*
 * Shows the current task's attachments directory as a selectable file list. The user can delete
 * the selected files, open a file with a long press, or go back. onShow reads the task status to
 * decide whether the list is locked, registers for media broadcasts and reloads the list. onHide
 * refreshes the task and unregisters. The selection listener keeps the delete button's label and
 * enabled state in step with the adapter's selection.
 */
package com.brilatro.android.controller;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.brilatro.android.BrilaTroRecorderActivity;
import com.brilatro.android.Globals;
import com.brilatro.android.R;
import com.brilatro.android.RecorderBroadcastReceiver;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.model.Uploadable.Status;
import com.brilatro.android.ui.FileListAdapter;
import com.brilatro.android.util.OnAsyncListener;

import java.io.File;
import java.util.ArrayList;

public class AttachmentsUIController extends AbstractUIController {
    private Button _delButton;
    private Button _cancelButton;
    private FileListAdapter _listAdapter;
    private ListView _attListView;
    private boolean _isSent;

    public AttachmentsUIController(BrilaTroRecorderActivity activity, int layout, int rootViewID) {
        super(activity, layout, rootViewID);
        _attListView = (ListView) _container.findViewById(R.id.att_listview);

        _delButton = (Button) _container.findViewById(R.id.att_toolbar_del);
        _delButton.setOnClickListener(_toolbarDeleteListener);

        _cancelButton = (Button) _container.findViewById(R.id.att_toolbar_cancel);
        _cancelButton.setOnClickListener(_toolbarCancelListener);
    }

    @Override public void create() { }
    @Override public void onShow() {
        TaskData currentTaskData = _activity.getController()._currentTaskData;
        _activity.setTitle(_activity.getString(R.string.view_attachments));
        Status s = currentTaskData.getStatus();
        // Any status other than New or Unsent counts as sent. For example, Send or Failed locks
        // the list and hides the delete button.
        _isSent =  (s == Status.New || s == Status.Unsent) ? false : true;
        _activity.showTitleButtons(!_isSent, false, false);
        _delButton.setVisibility(_isSent ? View.GONE : View.VISIBLE);
        // Registered here and removed in onHide, so media events are only handled while this
        // screen is shown; the two calls must stay paired.
        RecorderBroadcastReceiver.addListener(_activity, _systemEventListener);
        refreshList();
    }
    @Override public void onHide() {
        _activity.getController().refreshCurrentTask();
        RecorderBroadcastReceiver.removeListener(_activity, _systemEventListener);
    }
    @Override public void start() { }
    @Override public void stop() { }
    @Override public void destroy() { }
    @Override public void pause() { }
    @Override public void resume() { }
    @Override public void uiTimer() { }
    @Override public Object retainLastNonConfigurationInstance() { return null; }
    /**
     * The menu key is consumed with no action. Every other key returns false and is left to the
     * activity.
     */
    @Override public boolean keyPress(int keyCode) {
        if(keyCode==KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return false;
    }

    public void refreshList() {
        TaskData t = _activity.getController()._currentTaskData;
        // The adapter is built once and reused. Later calls point it at the directory again and
        // reapply the lock, because the task or its status may have changed since the last show.
        if(_listAdapter==null) {
            _listAdapter = new FileListAdapter(_activity, t.getAttachmentsDirectory());
            _listAdapter.setIgnoreWhiteList(true);
            _listAdapter.setSelectionListener(_fileSelectedListener);
            _listAdapter.setFileLongPressListener(_fileLongPressListener);
            _listAdapter.setLocked(_isSent);
            _attListView.setAdapter(_listAdapter);
        } else {
            _listAdapter.setDirectory(t.getAttachmentsDirectory(),false);
            _listAdapter.setLocked(_isSent);
        }
        // Called directly with a null view, which the listener never reads, so the delete button
        // matches the freshly loaded selection.
        _fileSelectedListener.onClick(null);
    }

    View.OnClickListener _toolbarCancelListener=new View.OnClickListener() {
        @Override public void onClick(View v) {
            _activity.back(-1);
        }
    };
    View.OnClickListener _toolbarDeleteListener=new View.OnClickListener() {
        @Override public void onClick(View v) {
            ArrayList<File> sel = _listAdapter.getSelection();
            _activity.getController().deleteAttachments(sel);
            // The current task's attachment count is checked after the delete. At zero the screen
            // goes back; otherwise the list reloads.
            if(_activity.getController()._currentTaskData._attachCount==0) {
                _activity.back(-1);
            } else {
                _listAdapter.refresh();
            }
        }
    };
    OnAsyncListener<File> _fileLongPressListener=new OnAsyncListener<File>() {
        @Override public void onAsync(File file) {
            _activity.launchFile(file);
        }
    };
    View.OnClickListener _fileSelectedListener=new View.OnClickListener() {
        @Override public void onClick(View v) {
            ArrayList<File> sel = _listAdapter.getSelection();
            // A sent task never enables delete, even with files selected. With 3 files selected on
            // an unsent task, the label uses delete_num with 3.
            if(sel.size()==0 || _isSent) {
                _delButton.setEnabled(false);
                _delButton.setText(_activity.getString(R.string.delete));
            } else {
                _delButton.setEnabled(true);
                _delButton.setText(_activity.getString(R.string.delete_num, sel.size()));
            }
        }
    };
    public OnAsyncListener<Intent> _systemEventListener=new OnAsyncListener<Intent>() {
        @Override public void onAsync(Intent intent) {
            String action = intent.getAction();
            // Eject, unmount and mount each clear the selection; other actions change nothing. Any
            // exception, such as one from a null action, is logged and swallowed.
            try {
                if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
                    _listAdapter.clearSelection();
                } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
                    _listAdapter.clearSelection();
                } else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                    _listAdapter.clearSelection();
                }
            } catch(Exception e) {
                Log.d(Globals.LOG_TAG,"SystemIntentListener:exception",e);
            }
        }
    };
}
