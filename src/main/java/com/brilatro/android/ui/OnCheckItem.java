/*
 * Tracks whether one list row is ticked: it updates from the checkbox, redraws the adapter and
 * then notifies an optional extra listener.
 */
package com.brilatro.android.ui;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

class OnCheckItem implements View.OnClickListener
{
	int _pos = -1;

	boolean _selected = false;

	// BaseAdapter may be notified with any change.
	BaseAdapter _adapter = null;

	View.OnClickListener _extra = null;

	public OnCheckItem(int pos, BaseAdapter a)
	{
		_pos = pos;
		_adapter = a;
	}

	@Override
	public void onClick(View v)
	{
		CheckBox chk = (CheckBox) v;
		// The CheckBox has already toggled itself, so its checked state is the new selection.
		_selected = chk.isChecked();
		_adapter.notifyDataSetChanged();
		fireExtra(v);
	}

	public void fireExtra(View v)
	{
		if (_extra != null)
		{
			_extra.onClick(v);
		}
	}
}
