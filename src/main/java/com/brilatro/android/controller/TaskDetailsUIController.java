/*
 * Shows the current task's title, status, attachment count, destination and priority, and lets the
 * user edit them until the task is sent. onShow fills the screen: it rebuilds the destination list
 * from preferences only while _destinationsValid is false, reloads priorities every time, then
 * copies the task into the views. Send copies the views back into the task, hands it to the
 * MainController and returns home. Spinner positions index _workflowGuids and _priorities
 * directly, so each list must stay in step with its spinner's adapter.
 */
package com.brilatro.android.controller;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brilatro.android.BrilaTroRecorderActivity;
import com.brilatro.android.R;
import com.brilatro.android.db.Guid;
import com.brilatro.android.model.Priority;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.wrapper.SecurePreferencesWrapper;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * The task details screen: title, destination (workflow) and priority of the current task, and the
 * Send button that queues the task with its attachments for upload. Sent tasks are shown read-only.
 */
public class TaskDetailsUIController extends AbstractUIController {
	/**
	 * Cleared when the workflows change; the destination list is then rebuilt on the next show.
	 */
	public boolean _destinationsValid = false;

	private EditText _titleEdit;
	private TextView _statusText;
	private TextView _attachText;
	private Spinner _workflowSpinner;
	private Spinner _prioritySpinner;
	private Button _sendButton;
	private Button _cancelButton;

	// Workflow guids and names in the server's order, parallel lists
	private ArrayList<Guid> _workflowGuids = new ArrayList<Guid>();
	private ArrayList<String> _workflowNames = new ArrayList<String>();
	private ArrayList<Priority> _priorities = new ArrayList<Priority>();

	/**
	 * Does nothing when there is no current task or it is already sent. readFields runs first so
	 * the task object carries the edited title, workflow and priority before markTaskForSending
	 * and triggerUploadCheck receive it.
	 */
	View.OnClickListener _sendListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MainController c = _activity.getController();
			TaskData t = c._currentTaskData;
			if (t == null || t.isSentStatus()) {
				return;
			}
			readFields(t);
			c.markTaskForSending(t);
			c.triggerUploadCheck(t, true);
			_activity.home();
		}
	};

	View.OnClickListener _cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			_activity.back(-1);
		}
	};

	public TaskDetailsUIController(BrilaTroRecorderActivity activity, int layout, int rootViewID) {
		super(activity, layout, rootViewID);
		_titleEdit = (EditText) _container.findViewById(R.id.td_title);
		_statusText = (TextView) _container.findViewById(R.id.td_status);
		_attachText = (TextView) _container.findViewById(R.id.td_attachments);
		_workflowSpinner = (Spinner) _container.findViewById(R.id.td_workflow);
		_prioritySpinner = (Spinner) _container.findViewById(R.id.td_priority);
		_sendButton = (Button) _container.findViewById(R.id.td_toolbar_send);
		_sendButton.setOnClickListener(_sendListener);
		_cancelButton = (Button) _container.findViewById(R.id.td_toolbar_cancel);
		_cancelButton.setOnClickListener(_cancelListener);
	}

	/**
	 * Reads the workflows stored by MainController.returnWorkflows, keys "workflow.<index>.<guid>".
	 */
	private void loadDestinations() {
		SecurePreferencesWrapper preferences = _activity.getController().getPreferences();
		TreeMap<Integer, String[]> ordered = new TreeMap<Integer, String[]>();
		for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) {
			// The limit of 3 keeps any further dots inside the guid part, so "workflow.2.a.b"
			// splits into "workflow", "2" and "a.b".
			String[] parts = e.getKey().split("\\.", 3);
			if (parts.length == 3 && parts[0].equals("workflow")) {
				try {
					// The TreeMap orders by the numeric index, so index 10 follows 9 rather than
					// 1. A key whose middle part is not a number is skipped, and a second key with
					// the same index replaces the first. The value goes through String.valueOf, so
					// a stored null becomes the text "null".
					ordered.put(Integer.parseInt(parts[1]), new String[] { parts[2], String.valueOf(e.getValue()) });
				} catch (NumberFormatException nfe) {
					// not a workflow entry
				}
			}
		}
		_workflowGuids.clear();
		_workflowNames.clear();
		for (String[] w : ordered.values()) {
			_workflowGuids.add(new Guid(w[0]));
			_workflowNames.add(w[1]);
		}
		// The adapter shows _workflowNames, whose positions match _workflowGuids because both
		// lists are filled in the same loop.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(_activity, android.R.layout.simple_spinner_item, _workflowNames);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_workflowSpinner.setAdapter(adapter);
		// Later shows skip the rebuild until the flag is cleared again.
		_destinationsValid = true;
	}

	private void loadPriorities() {
		// Reloaded on every show, so the spinner always reflects the current database rows.
		_priorities = _activity.getController().getDbController().GetAllPriorities(null);
		ArrayAdapter<Priority> adapter = new ArrayAdapter<Priority>(_activity, android.R.layout.simple_spinner_item, _priorities);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_prioritySpinner.setAdapter(adapter);
	}

	private void showTask(TaskData t) {
		_titleEdit.setText(t._title);
		_statusText.setText(t.getStatusText());
		_attachText.setText(_activity.getString(R.string.td_attachments_num, t.getAttachments().size()));
		// When the task's workflow is not in the list, the spinner keeps whatever it showed
		// before.
		int wf = _workflowGuids.indexOf(t._workFlowGUID);
		if (wf >= 0) {
			_workflowSpinner.setSelection(wf);
		}
		if (t._priority != null) {
			// Builds a Priority that carries only the task's priority id, with empty or zero other
			// fields; indexOf finds it only if Priority's equals matches it against a loaded
			// entry.
			int p = _priorities.indexOf(new Priority(t._priority, "", 0, "", false, false, ""));
			if (p >= 0) {
				_prioritySpinner.setSelection(p);
			}
		}
		// Sent tasks are read-only, and Send additionally needs the task's file to exist on disk.
		boolean editable = !t.isSentStatus();
		_titleEdit.setEnabled(editable);
		_workflowSpinner.setEnabled(editable);
		_prioritySpinner.setEnabled(editable);
		_sendButton.setEnabled(editable && t.getFile().exists());
	}

	/**
	 * A title that is blank after trimming keeps the old title. A spinner position outside its
	 * list, such as the -1 returned when nothing is selected or when the list is empty, leaves
	 * that field unchanged.
	 */
	private void readFields(TaskData t) {
		String title = _titleEdit.getText().toString().trim();
		if (title.length() > 0) {
			t._title = title;
		}
		int wf = _workflowSpinner.getSelectedItemPosition();
		if (wf >= 0 && wf < _workflowGuids.size()) {
			t._workFlowGUID = _workflowGuids.get(wf);
		}
		int p = _prioritySpinner.getSelectedItemPosition();
		if (p >= 0 && p < _priorities.size()) {
			// The task stores the priority's id, not the Priority object.
			t._priority = _priorities.get(p).GetID();
		}
	}

	@Override
	public void onShow() {
		TaskData t = _activity.getController()._currentTaskData;
		_activity.showTitleButtons(false, false, true);
		_activity.setTitle(_activity.getString(R.string.task_details));
		if (!_destinationsValid) {
			loadDestinations();
		}
		loadPriorities();
		// With no current task the views keep the values from the last task shown.
		if (t != null) {
			showTask(t);
		}
	}

	/**
	 * This and the lifecycle hooks below do no work; the screen's state is refreshed only in
	 * onShow.
	 */
	@Override
	public void onHide() {
	}

	@Override
	public void create() {
	}

	@Override
	public void start() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void destroy() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void uiTimer() {
	}

	@Override
	public Object retainLastNonConfigurationInstance() {
		// Nothing is kept across a configuration change.
		return null;
	}

	@Override
	public boolean keyPress(int keyCode) {
		return keyCode == KeyEvent.KEYCODE_MENU;
	}
}
