/*
 * Lets the user browse external storage, select files and attach them to the controller's current
 * task. onShow restores the last folder from preferences, registers for media broadcasts and calls
 * refreshList, which creates the FileListAdapter once and only changes its directory on later
 * shows. Adapter callbacks keep the folder label and the attach button in step with navigation and
 * selection. The attach button checks the selection size against free space, then runs
 * AttachFilesInBG, which drives the activity's progress dialog and leaves the screen when done.
 * onHide saves the folder and unregisters the broadcast listener, pairing with onShow.
 */
package com.brilatro.android.controller;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brilatro.android.BrilaTroRecorderActivity;
import com.brilatro.android.Globals;
import com.brilatro.android.R;
import com.brilatro.android.RecorderBroadcastReceiver;
import com.brilatro.android.ui.FileListAdapter;
import com.brilatro.android.util.DiskUtil;
import com.brilatro.android.util.OnAsyncListener;
import com.brilatro.android.wrapper.SecurePreferencesWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FileListUIController extends AbstractUIController {
	
	/************
	 * SYSTEM RESOURCES
	 **************/
	private static final File ROOT_DIRECTORY = Environment.getExternalStorageDirectory();
	
	/************
	 * MODES
	 **************/
	public static final int MODE_FILELIST = 0;
	public static final int MODE_ATTACHMENTS = 1;
	
	/************
	 * VARIABLES - PROPERTIES
	 **************/
	public File _currentDirectory = null;
	
	/************
	 * UI COMPONENTS
	 **************/
	private ListView _fileListView;
	private TextView _dirTextView;
	private Button _cancelBut;
	private Button _attachBut;
	
	/************
	 * UI DATA / ADAPTERS / BUFFERS
	 **************/
	private FileListAdapter _listAdapter;
	
	/*********
	 * Listeners - UI Interactions
	 **********/
	View.OnClickListener _toolbarCancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cancel uses the same back(-1) call that the attach task makes when it finishes.
			_activity.back(-1);
		}
	};
	
	View.OnClickListener _toolbarAttachListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			ArrayList<File> sel = _listAdapter.getSelection();
			double freeSpace = DiskUtil.getFreeSpace();
			long selectionSize = 0;
			// Sums byte lengths, so two files of 1572864 and 524288 bytes give 2097152 bytes,
			// which is 2.0 MB below; File.length gives 0 for a missing file.
			for(File f : sel) selectionSize += f.length();
			// The selection size is converted to fractional megabytes before comparing with
			// DiskUtil.getFreeSpace(), so partial megabytes are not dropped.
			double selSizeInMB = selectionSize/1024.0/1024.0;
			// TODO grab the free space in a background thread
			
			if(selSizeInMB > freeSpace) {
				// Nothing is attached in this branch and the selection is left as it is.
				_activity.showError(9);
			} else {
				// The progress dialog is shown before the task starts, because doInBackground sets
				// its progress and maximum.
				_activity.showDialogCheck(6);
				AttachFilesInBG attachTask = new AttachFilesInBG();
				attachTask.execute(sel.toArray(new File[sel.size()]));
			}	
		}
	};
	
	View.OnClickListener _directoryChangedListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			//TODO - maybe just put inside adapter
			_currentDirectory = _listAdapter._currentDirectory;
			_dirTextView.setText(_currentDirectory.getName());
		}
	};
	
	View.OnClickListener _fileSelectedListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			ArrayList<File> sel = _listAdapter.getSelection();
			// With nothing selected the button is disabled and plain; otherwise, for example,
			// three selected files give the attach_num text formatted with 3.
			if(sel.size() == 0) {
				_attachBut.setEnabled(false);
				_attachBut.setText(_activity.getString(R.string.attach));
			} else {
				_attachBut.setEnabled(true);
				_attachBut.setText(_activity.getString(R.string.attach_num, sel.size()));
			}			
		}
	};
	
	OnAsyncListener<File> _fileLongPressListener = new OnAsyncListener<File>() {
		@Override
		public void onAsync(File file) {
			// Saves the folder before launching the file, so the browser reopens in the same place
			// on return.
			saveCurrentLocation();
			_activity.launchFile(file);
		}
	};
	
	public OnAsyncListener<Intent> _systemEventListener = new OnAsyncListener<Intent>() {
		@Override
		public void onAsync(Intent intent) {
			String action = intent.getAction();
			// A null action makes equals throw, which the catch logs instead of letting it escape.
			try {
				// Each of the three media actions clears the selection, since the selected files
				// sit on storage whose state has changed.
				if(action.equals(Intent.ACTION_MEDIA_EJECT)) {
					_listAdapter.clearSelection();
				} else if(action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
					_listAdapter.clearSelection();
				} else if(action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
					_listAdapter.clearSelection();
				}
			} catch(Exception e) {
				Log.d(Globals.LOG_TAG, "SystemIntentListener:exception", e);
			}
		}
	};
	
	/*********
	 * Constructor and Initialiser
	 **********/
	
	public FileListUIController(BrilaTroRecorderActivity activity, int layoutId, int firstTabId) {
		super(activity, layoutId, firstTabId);
		
		// Initialise the views
		_fileListView = (ListView) _container.findViewById(R.id.fl_listview);
		_dirTextView = (TextView) _container.findViewById(R.id.fl_directory);
		
		// Initialise the FileBrowser toolbar buttons and assign listeners		
		_cancelBut = (Button) _container.findViewById(R.id.fl_toolbar_cancel);
		// Only the toolbar is wired here; the list adapter and its listeners are bound later in
		// refreshList.
		_cancelBut.setOnClickListener( _toolbarCancelListener );		
		_attachBut = (Button) _container.findViewById(R.id.fl_toolbar_attach);
		_attachBut.setOnClickListener( _toolbarAttachListener );
	}
	
	/***********
	 * Methods - Lifecycle
	 *************/

	@Override
	public void create() {		
	}
	
	@Override
	public Object retainLastNonConfigurationInstance() { return null; };
	
	@Override
	public void start() {
		
	}

	@Override
	public void resume() {		
	}

	@Override
	public void pause() {		
	}

	@Override
	public void stop() {		
	}

	@Override
	public void destroy() {		
		if(_activity.checkView(_layoutID)) {
			// TODO sort out cleanup
		}
	}
	
	@Override
	public void onHide() {
		// Saves the folder first, then unregisters so media broadcasts no longer reach a hidden
		// screen.
		saveCurrentLocation();
		_activity.getController().refreshCurrentTask();
		RecorderBroadcastReceiver.removeListener(_activity, _systemEventListener);
	}

	@Override
	public void onShow() {				
		_activity.setTitle(_activity.getString(R.string.attach_files));
		_activity.showTitleButtons(false, false, false);	
		
		// Load the last browsed location from preferences
		SecurePreferencesWrapper preferences = _activity.getController().getPreferences();
		// Falls back to the storage root's absolute path when no folder has been saved yet.
		_currentDirectory = new File(preferences.getString("filebrowser.currentdir", ROOT_DIRECTORY.getAbsolutePath()));
		_dirTextView.setText(_currentDirectory.getName());
		
		RecorderBroadcastReceiver.addListener(_activity, _systemEventListener);
		refreshList();
	}
	
	public void refreshList() {		
		// Created only on the first show; later calls keep the same adapter and listeners and just
		// switch folder.
		if(_listAdapter == null) {			
			_listAdapter = new FileListAdapter(_activity, _currentDirectory);
			_listAdapter.setDirChangeListener(_directoryChangedListener);
			_listAdapter.setSelectionListener(_fileSelectedListener);
			_listAdapter.setFileLongPressListener(_fileLongPressListener);
			_fileListView.setAdapter(_listAdapter);
		} else {
			_listAdapter.setDirectory(_currentDirectory, false);
		}
		
		// Runs on both paths so the adapter's back stack matches the restored folder, which
		// keyPress checks through _backStack.
		_listAdapter.makeStackFromCurrent(ROOT_DIRECTORY);
		// Refreshes the attach button; the listener never reads its view argument, so null is
		// accepted.
		_fileSelectedListener.onClick(null);
	}
	
	/**
	 * Takes the selected files as one array, reports progress as Integer values and returns the
	 * count attached.
	 */
	private class AttachFilesInBG extends AsyncTask <File[], Integer, Long> {

		OnAsyncListener<Integer> _progressListener = new OnAsyncListener<Integer>() {
			@Override
			public void onAsync(Integer request) {
				// publishProgress hands the value from the worker thread to onProgressUpdate on
				// the UI thread.
				publishProgress(request);
			}
		};
		
		@Override
		protected Long doInBackground(File[]...f) {			
			ArrayList<File> sel = new ArrayList<File>(Arrays.asList(f[0]));			
			_activity.mProgressDialog.setProgress(0);				
			// The dialog maximum is the number of selected files.
			_activity.mProgressDialog.setMax(sel.size());
			int attached = _activity.getController().attachFiles(sel, _progressListener, 
					_activity.getController()._currentTaskData );
			// The count is returned, but onPostExecute does not use it.
			return new Long(attached);
		}
		
		protected void onProgressUpdate(Integer... progress) {
			_activity.mProgressDialog.setProgress(progress[0]);
		}
		
     	@Override
     	protected void onPostExecute(Long result) {				
     	    _activity.back(-1);
     	    // The dialog is closed and reset to 0 so the next attach starts from an empty bar.
     	    _activity.mProgressDialog.cancel();
     	    _activity.mProgressDialog.setProgress(0);;
     	}
    }

	public void saveCurrentLocation() {
		// The guard skips saving when no folder has been set yet, as when onShow has not run.
		if(_currentDirectory != null) {
			// Store the current file location in preferences
			SecurePreferencesWrapper preferences = _activity.getController().getPreferences();
			// Same key that onShow reads, so the next show reopens this folder.
			preferences.putString("filebrowser.currentdir", _currentDirectory.getAbsolutePath());	
		}
		
	}

	@Override
	public boolean keyPress(int keyCode) {
		// The menu key is reported as handled, so no menu action follows on this screen.
		if (keyCode == KeyEvent.KEYCODE_MENU){
	    	return true;
	    } else if (keyCode == KeyEvent.KEYCODE_BACK && !_listAdapter._backStack.isEmpty() ){
	    	return _listAdapter.back();
	    }
		
		return false;
	}

	@Override
	public void uiTimer() {
		
	}
	
}
