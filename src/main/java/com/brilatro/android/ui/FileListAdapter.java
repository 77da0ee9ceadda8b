/*
 * Lists one directory's entries for an Android ListView, with subfolders first, and lets the user
 * descend into folders, go back and tick files for selection. setDirectory loads and sorts the
 * entries, resets the per-row selection array and can push the directory on a back stack; back
 * pops it again. getView fills each row and creates an OnCheckItem per position on demand. It
 * enables a file only if the file is under the attachment size limit and its extension is on the
 * whitelist, unless the whitelist is ignored. Row clicks, checkbox clicks and long presses report
 * to the listeners set by the caller.
 */
package com.brilatro.android.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatro.android.BrilaTroRecorderActivity;
import com.brilatro.android.Globals;
import com.brilatro.android.R;
import com.brilatro.android.util.FileUtil;
import com.brilatro.android.util.OnAsyncListener;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;

public class FileListAdapter extends BaseAdapter
{
	List<File> _currentList;

	public File _currentDirectory;

	SimpleDateFormat _modFormatter = null;

	Date _useDate = new Date();

	StringBuffer _useStringBuffer = new StringBuffer();

	List<SoftReference<Bitmap>> _thumbList;

	OnCheckItem[] _selection = null;

	View.OnClickListener _dirChangeListener = null;

	View.OnClickListener _selectionListener = null;

	OnAsyncListener<File> _fileLongPressListener = null;

	public Stack<File> _backStack = null;

	private HashSet<String> _whiteList = null;

	boolean _isLocked = false;

	boolean _ignoreWhiteList = false;

	public FileListAdapter(BrilaTroRecorderActivity cxt, File currentDirectory)
	{
		_modFormatter = new SimpleDateFormat(cxt.getString(R.string.date_format_file));
		_backStack = new Stack<File>();
		_whiteList = cxt.getController().getWhiteList();
		setDirectory(currentDirectory, true);
	}

	public void setDirectory(File directory, boolean addStack)
	{
		// If the directory cannot be listed, listFiles returns null and the adapter keeps its
		// previous directory, list and selection.
		File[] listFiles = directory.listFiles();
		_thumbList = new ArrayList<SoftReference<Bitmap>>();
		if (listFiles != null)
		{
			_currentDirectory = directory;
			_thumbList.add(new SoftReference<Bitmap>(null));

			// The list is a fixed-size view over the array. Sorting works in place, and the list's
			// size sets the length of the new selection array, which clears every earlier tick.
			_currentList = Arrays.asList(listFiles);

			Collections.sort(_currentList, _fileComparator);
			_selection = new OnCheckItem[_currentList.size()];

			if (addStack)
			{
				_backStack.push(_currentDirectory);
			}

			// Both listeners are called with a null view to signal that the directory and the
			// selection were reset.
			if(_dirChangeListener!=null) { _dirChangeListener.onClick(null); }
			if(_selectionListener!=null) { _selectionListener.onClick(null); }

			notifyDataSetChanged();
		}
	}

	public void makeStackFromCurrent(File root)
	{
		if(_currentDirectory!=null)
		{
			_backStack.clear();
			List<File> tmpStack = new ArrayList<>();

			File dirTest = _currentDirectory;
			// Root must be the current directory or one of its ancestors. Example: current /a/b/c
			// and root /a give [c, b, a], reversed to [a, b, c], so c ends on top of the stack.
			while(!dirTest.getAbsolutePath().equals(root.getAbsolutePath()))
			{
				tmpStack.add(dirTest);
				dirTest = dirTest.getParentFile();
			}
			tmpStack.add(dirTest); // This is root.

			Collections.reverse(tmpStack);

			for (File f : tmpStack)
			{
				_backStack.push(f);
			}
		}
	}

	public void clearSelection()
	{
		_selection = new OnCheckItem[_currentList.size()];
		notifyDataSetChanged();
		_selectionListener.onClick(null);
	}

	View.OnClickListener _onRowClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The tag is the row position set in getView, and that call also created the
			// OnCheckItem used below.
			Integer pos = (Integer) v.getTag();
			File file = _currentList.get(pos);
			if (file.isDirectory())
			{
				RelativeLayout re = (RelativeLayout) v.findViewById(R.id.fll_ctnr);
				re.setBackgroundResource(R.drawable.list_item_clicked);
				// Disabling the row keeps it from taking another click before the new listing
				// replaces it; getView re-enables reused rows.
				v.setEnabled(false);

				setDirectory(file, true);
			}
			else
			{
				CheckBox checkBox = (CheckBox) v.findViewById(R.id.fll_checkbox);
				// The checkbox is visible only for enabled files while the adapter is unlocked, so
				// only those rows toggle here.
				if(checkBox.getVisibility() == View.VISIBLE)
				{
					_selection[pos]._selected = !_selection[pos]._selected;
					_selection[pos].fireExtra(null);
					FileListAdapter.this.notifyDataSetChanged();
				}
			}
		}
	};

	View.OnLongClickListener _onRowLongClickListener = new View.OnLongClickListener()
	{
		@Override
		public boolean onLongClick(View v)
		{
			Integer pos = (Integer) v.getTag();
			File item = _currentList.get(pos);
			if(!item.isDirectory())
			{
				if(_fileLongPressListener!=null) {
					_fileLongPressListener.onAsync(item);
				}
			}
			// Returning true consumes the press for folders as well, so no click follows a long
			// press.
			return true;
		}
	};

	@Override
	public int getCount()
	{
		return _currentList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return _currentList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	Comparator<File> _fileComparator = new Comparator<File>()
	{
		@Override
		public int compare(File object1, File object2)
		{
			// Folders sort before files. Within each group, names compare by String.compareTo,
			// which is case-sensitive, so "B.txt" comes before "a.txt".
			return (object1.isDirectory() && !object2.isDirectory()) ? -1
					: (object2.isDirectory() && !object1.isDirectory()) ? 1 : object1.getName()
							.compareTo(object2.getName());
		}
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		File file = (File) getItem(position);

		// Selection state lives in this array rather than in the row views, which are recycled.
		if (_selection[position] == null)
		{
			_selection[position] = new OnCheckItem(position, this);
			_selection[position]._extra = _selectionListener;
		}

		FrameLayout fl = null;

		if (convertView == null)
		{
			fl = new FrameLayout(parent.getContext());
			FrameLayout.inflate(parent.getContext(), R.layout.filelist_listitem, fl);
			fl.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			convertView = fl;
		}
		else
		{
			fl = (FrameLayout) convertView;
		}

		fl.setTag(position);
		// A recycled row may still be disabled from a folder click, so it is enabled again.
		fl.setEnabled(true);

		fl.setOnClickListener(_onRowClickListener);
		fl.setOnLongClickListener(_onRowLongClickListener);

		RelativeLayout itemEl = (RelativeLayout) fl.findViewById(R.id.fll_ctnr);

		TextView name = ((TextView) fl.findViewById(R.id.fll_name));
		name.setText(file.getName());
		TextView mod = ((TextView) fl.findViewById(R.id.fll_date));
		_useDate.setTime(file.lastModified());
		mod.setText(_modFormatter.format(_useDate));

		TextView size = ((TextView) fl.findViewById(R.id.fll_size));
		if (file.isDirectory())
		{
			// File.list returns null when the folder cannot be read; the row then shows "?" files
			// and its text is disabled.
			String[] list = file.list();
			_useStringBuffer.delete(0, _useStringBuffer.length());
			_useStringBuffer.append(list != null ? list.length : "?").append(" files");
			name.setEnabled(list != null);
			size.setEnabled(list != null);
			mod.setEnabled(list != null);
		}
		else
		{
			long length = file.length();
			// Example: a file under MAX_ATTACH_SIZE named "a.PDF" is enabled only if "pdf" is on
			// the whitelist or the whitelist is ignored.
			boolean isEnabled = (length < Globals.MAX_ATTACH_SIZE && (_ignoreWhiteList || checkWhiteList(file)));
			FileUtil.getShortFileSize(length, _useStringBuffer);
			name.setEnabled(isEnabled);
			size.setEnabled(isEnabled);
			mod.setEnabled(isEnabled);
		}
		size.setText(_useStringBuffer.toString());

		ImageView icon = (ImageView) fl.findViewById(R.id.fll_icon);
		CheckBox chk = (CheckBox) convertView.findViewById(R.id.fll_checkbox);
		if (file.isDirectory())
		{
			icon.setImageResource(R.drawable.ic_folder_open_black_24dp);
			chk.setVisibility(View.INVISIBLE);
		}
		else
		{
			if (file.getName().toLowerCase().endsWith("png")
					|| file.getName().toLowerCase().endsWith("jpg")
					|| file.getName().toLowerCase().endsWith("jpeg"))
			{
				// A graphic file.
			}
			icon.setImageResource(R.drawable.ic_insert_drive_file_black_24dp);
			chk.setVisibility((name.isEnabled() && !_isLocked) ? View.VISIBLE : View.INVISIBLE);
		}

		chk.setOnClickListener(_selection[position]);
		chk.setChecked(_selection[position]._selected);

		if (!_selection[position]._selected)
		{
			itemEl.setBackgroundResource(0);
		}
		else
		{
			itemEl.setBackgroundResource(R.drawable.list_bg_sel);
		}

		return fl;
	}

	private boolean checkWhiteList(File f)
	{
		boolean found = false;

		String name = f.getName();

		// No dot, or a dot as the last character, means there is no extension and the file is not
		// matched. The extension is lowercased, so whitelist entries must be lowercase.
		int lastIndexOf = name.lastIndexOf(".");
		if (lastIndexOf != -1 && lastIndexOf != (name.length() - 1))
		{
			String ext = name.substring(lastIndexOf + 1, name.length());
			if (ext != null)
			{
				found = _whiteList.contains(ext.toLowerCase());
			}
		}
		return found;
	}

	public ArrayList<File> getSelection()
	{
		ArrayList<File> selection = new ArrayList<File>();
		for (OnCheckItem c : _selection)
		{
			// A null entry belongs to a row never shown since the last reset, so it cannot be
			// selected.
			if (c == null)
			{
				continue;
			}

			if (c._selected)
			{
				selection.add(_currentList.get(c._pos));
			}
		}

		return selection;
	}

	public void refresh()
	{
		setDirectory(_currentDirectory, false);
	}

	public void setDirChangeListener(android.view.View.OnClickListener dirChangeListener)
	{
		this._dirChangeListener = dirChangeListener;
	}

	public void setSelectionListener(android.view.View.OnClickListener selectionListener)
	{
		this._selectionListener = selectionListener;
	}

	public OnAsyncListener<File> getFileLongPressListener() {
		return _fileLongPressListener;
	}

	public void setFileLongPressListener(OnAsyncListener<File> _fileLongPressListener) {
		this._fileLongPressListener = _fileLongPressListener;
	}

	public boolean isLocked()
	{
		return _isLocked;
	}

	public void setLocked(boolean isLocked)
	{
		// Takes effect on the next getView, since nothing is redrawn here.
		this._isLocked = isLocked;
	}

	public boolean back()
	{
		// The stack must not be empty here, or pop throws EmptyStackException. Example: [root, a]
		// pops a, shows root and returns true; [root] pops root, keeps the current listing and
		// returns false.
		_backStack.pop();
		if(!_backStack.isEmpty())
		{
			setDirectory(_backStack.peek(), false);
		}

		return !_backStack.isEmpty();
	}

	public boolean isIgnoreWhiteList() {
		return _ignoreWhiteList;
	}

	public void setIgnoreWhiteList(boolean _ignoreWhiteList) {
		this._ignoreWhiteList = _ignoreWhiteList;
	}
}
