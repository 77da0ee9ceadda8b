/*
 * Turns a task list into ListView rows. A Date header goes before the first task of each calendar
 * day, and an empty list becomes a single String message. getView reuses one inflated layout for
 * every row and switches between its header and item sections, then fills in title, status,
 * length, priority, lock and attachment state. OnCheckItem objects are created per position when a
 * row is first shown and hold checkbox selection in delete mode; getSelection and deselectAll read
 * and reset them. Row and detail clicks go to the listeners given to setListeners, and update
 * rebuilds the list, the cached priorities and the selection.
 */
package com.brilatro.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilatro.android.BrilaTroRecorderActivity;
import com.brilatro.android.R;
import com.brilatro.android.db.Guid;
import com.brilatro.android.model.Priority;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.model.Uploadable;
import com.brilatro.android.util.DateTimeUtil;
import com.brilatro.android.util.DiskUtil;
import com.brilatro.android.util.OnAsyncListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class WorklistAdapter extends BaseAdapter {
    /**
     * The constructor sets this formatter to GMT, so a length in milliseconds prints as elapsed
     * time: 3,723,000 ms becomes 01:02:03.
     */
    SimpleDateFormat _lengthFormatter = new SimpleDateFormat("HH:mm:ss"); 
    SimpleDateFormat _headerFormatter = null; 

    /**
     * These two objects are overwritten each time a task row is bound, so their contents only hold
     * within one getView call.
     */
    Date _useDate = new Date();             // re-use
    StringBuffer _useStringBuffer = new StringBuffer(); // re-use
    
    /**
     * Holds Date headers, TaskData rows, or one String message when there are no recordings.
     */
    ArrayList<Object> _dataList = null;
    boolean _deleteMode = false;
    /**
     * Indexed the same way as _dataList; an entry stays null until its row has been shown once.
     */
    OnCheckItem _selection[] = null;
    View.OnClickListener _selectionListener = null;
    
    OnAsyncListener<TaskData> _rowClickListener = null;
    OnAsyncListener<TaskData> _detailClickListener = null;

    ArrayList<Priority> _priorityList = null;

    BrilaTroRecorderActivity _activity = null;

    public WorklistAdapter(BrilaTroRecorderActivity cxt, ArrayList<TaskData> recordings, boolean deleteMode) {
    	_activity = cxt;
        _deleteMode = deleteMode;

        String format = DateTimeUtil.getMediumDateFormatFromUserSetting( _activity.getApplicationContext() );
    	
        // An empty user date setting falls back to the format in the string resources.
        if (format.length() > 0) {
            _headerFormatter = new SimpleDateFormat(format);
        } else {         
        	 _headerFormatter = new SimpleDateFormat(cxt.getString( R.string.header_date_format ) );
        }
        
        _lengthFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Cached here for SetPriorityIcon and FindPriority, so priority lookups while scrolling
        // need no database call.
        _priorityList = _activity.getController().getDbController().GetAllPriorities( null );
        
        makeDataList( recordings );
    }

    public void setListeners(OnAsyncListener<TaskData> rowClickListener, OnAsyncListener<TaskData> detailClickListener) {
        _rowClickListener = rowClickListener;
        _detailClickListener = detailClickListener;
    }

    /**
     * Each day is keyed as year*1000 + dayOfYear. Day of year never exceeds 366, so keys do not
     * collide: day 33 of year Y gives Y*1000+33. A header is added only when the key differs from
     * the previous task's key, so tasks in unsorted input produce repeated headers for the same
     * day.
     */
    private void makeDataList(ArrayList<TaskData> recordings) {
        // We assume the recordings are sorted already!
        _dataList = new ArrayList<Object>();
        Calendar c = new GregorianCalendar();
        int bday = -1;
        if (recordings.size() > 0) {
            for (TaskData recording : recordings) {
                c.setTime(recording._dateCreated);
                int day = (c.get(Calendar.YEAR) * 1000) + c.get(Calendar.DAY_OF_YEAR); // unique day
                if (day != bday)
                    _dataList.add(recording._dateCreated);
                bday = day;

                _dataList.add(recording);
            }
        } else {
            // no recordings yet
            _dataList.add(_activity.getResources().getString(R.string.no_rec_found));
        }
        // Rebuilding the list always replaces the selection array, so earlier checkbox selections
        // are dropped.
        _selection = new OnCheckItem[_dataList.size()];
    }

    public int getCount() {
        return _dataList.size();
    }

    public Object getItem(int position) {
        return _dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Object obj = getItem(position);
        // A String is treated as a header-style row that shows the message instead of a formatted
        // date.
        boolean isHeader = !(obj instanceof TaskData);
        boolean isMessage = isHeader && (obj instanceof String);

        FrameLayout fl = null;
        // The whole row, header and item sections both, is inflated only when there is no recycled
        // view. A recycled row must therefore have every field reset below.
        if (convertView == null) {
            fl = new FrameLayout(parent.getContext());
            FrameLayout.inflate(parent.getContext(), R.layout.worklist_listitem, fl);
            fl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            fl = (FrameLayout) convertView;
        }

        LinearLayout headerEl = (LinearLayout) fl.findViewById(R.id.recli_hdr);
        RelativeLayout itemEl = (RelativeLayout) fl.findViewById(R.id.recli_item);
        headerEl.setVisibility(isHeader ? View.VISIBLE : View.GONE);
        itemEl.setVisibility(isHeader ? View.GONE : View.VISIBLE);

        // Each item picks up the selection listener current at its creation; items made before a
        // later setSelectionListener call keep the old value.
        if (_selection[position] == null) {
            _selection[position] = new OnCheckItem(position, this);
            _selection[position]._extra = _selectionListener;
        }

        // _onRowClickListener reads this tag back to find the row's data entry.
        fl.setTag(Integer.valueOf(position));
        fl.setEnabled(true);

        if (isHeader) {
            TextView titleText = (TextView) fl.findViewById(R.id.rechdr_title);
            if (!isMessage) {
                titleText.setText(_headerFormatter.format((Date) obj));
            } else {
                titleText.setText((String)obj);
            }

            // Headers and the message row get no click listener, so tapping them does nothing.
            fl.setFocusable(false);
            fl.setOnClickListener(null);
        } else {

            TaskData taskData = (TaskData) obj;

            boolean allowRecording = false;
            boolean allowDeletion = false;
            
            if (taskData != null) {
            	
            	// Recording is allowed only for a source value of 7, with either an existing file
            	// or attachments, and with SD storage mounted.
            	allowRecording = (taskData._source == 7L
            			&& (taskData.getFile().exists() || taskData._attachCount > 0)
                        && DiskUtil.sdMounted() );
            	
            	// Deletion is allowed wherever recording is, plus for tasks still New or Unsent.
            	if( allowRecording ||
            		( taskData.getStatus() == Uploadable.Status.Unsent || taskData.getStatus() == Uploadable.Status.New ) ) {
            				allowDeletion = true;
            	}
            	
            }
            
            // The row is clickable only when recording is allowed, or in delete mode when deletion
            // is allowed. Otherwise the listener is cleared so a recycled row does not keep an old
            // one.
            fl.setOnClickListener(!allowRecording && !(_deleteMode && allowDeletion) ? null : _onRowClickListener);

            TextView titleText = (TextView) fl.findViewById(R.id.recli_title);
            TextView statusText = (TextView) fl.findViewById(R.id.recli_status);
            
            TextView lengthText = (TextView) fl.findViewById(R.id.recli_time);
            ImageView attIcon = (ImageView) fl.findViewById(R.id.attachment_icon);            
            
            TextView priorityText = (TextView) fl.findViewById(R.id.recli_priority);
            ImageView priorityIcon = (ImageView) fl.findViewById( R.id.recli_icon );
            ImageView deatilIcon = (ImageView) fl.findViewById( R.id.recli_fwd_but );

            CheckBox chkBox = (CheckBox) fl.findViewById(R.id.recli_chk);

            if (taskData != null) {
                titleText.setText(taskData._title);
                titleText.setEnabled(allowRecording);

                // Clears the shared buffer before building "status : action"; the action part is
                // added only when one is set.
                _useStringBuffer.delete(0, _useStringBuffer.length());
                _useStringBuffer.append( taskData.getStatusText() );
                if( taskData._action != null ) {
                    _useStringBuffer.append(" : ");
                    _useStringBuffer.append( taskData._action );
                }
                statusText.setText( _useStringBuffer.toString() );
                statusText.setEnabled(allowRecording);
                
                // The length is stored in a Date purely so the GMT clock formatter can print it.
                _useDate.setTime(taskData._length);
                lengthText.setText(_lengthFormatter.format(_useDate));
                lengthText.setEnabled(allowRecording);

                // Setting the priority specific stuff
                SetPriorityIcon(taskData, priorityIcon);
                
                // The detail button needs its own position tag because _onDetailClickListener
                // receives the icon, not the row.
                deatilIcon.setTag(Integer.valueOf(position));
                deatilIcon.setEnabled(true);
                deatilIcon.setOnClickListener(_onDetailClickListener);

                // Builds "name (due date and time)". The due part is added only when the priority
                // is found in the cache and the task has a due-by date.
                String priorityString = "";
                if( taskData._priority != null  ) {
                	Priority taskPriority = FindPriority( taskData._priority );
                	if( taskPriority != null ) {
	                	priorityString = taskPriority.GetName();
	                	
	                	if ( taskData.GetPriorityDueBy() != null ) {
	                		String format = DateTimeUtil.getMediumDateAndTimeFormatFromUserSetting( _activity.getApplicationContext() );
	                    	SimpleDateFormat dateTimeFormat = new SimpleDateFormat( format );
	                        priorityString += " (" + dateTimeFormat.format( taskData.GetPriorityDueBy() ) + ")";
	                    }
                	}
                }
                
                priorityText.setText( priorityString );
              	priorityText.setEnabled(allowRecording);
              	// INVISIBLE rather than GONE keeps the layout space, so rows line up whether or
              	// not a priority is shown.
              	priorityText.setVisibility( (priorityString.length() > 0) ? View.VISIBLE : View.INVISIBLE );

                // Setting the lock specific stuff
              	boolean showLockedBy = taskData._lockedBy != null ? true : false;
             	LinearLayout lockCtnr = (LinearLayout) fl.findViewById(R.id.recli_lockctnr);
             	lockCtnr.setVisibility( (showLockedBy) ? View.VISIBLE : View.INVISIBLE );
             	lockCtnr.setEnabled(allowRecording);

              	if( showLockedBy ) {
              		TextView lockText = (TextView) fl.findViewById(R.id.recli_lockuser);
              		lockText.setText( taskData._lockedBy );
              		lockText.setEnabled(allowRecording);
              	}
              	
                // Outside delete mode the checkbox is removed entirely. In delete mode it is
                // hidden but keeps its space on rows that cannot be deleted.
                chkBox.setVisibility(_deleteMode ? ( (allowDeletion) ? View.VISIBLE : View.INVISIBLE ) : View.GONE);
                chkBox.setChecked(_selection[position]._selected);
                chkBox.setOnClickListener(_selection[position]);

                // Both cases must be set explicitly, since a recycled row may still carry the
                // selected background.
                if( !_selection[position]._selected ) {
                	itemEl.setBackgroundResource( 0 );
                } else {
                	itemEl.setBackgroundResource( R.drawable.list_bg_sel );
                }
                
                // INVISIBLE keeps the icon's slot whether or not there are attachments.
                attIcon.setVisibility(taskData._attachCount > 0 ? View.VISIBLE : View.INVISIBLE);                
                
            } else {
                titleText.setText("null recbean?:" + position);
            }
        }

        return fl;
    }
    
    /**
     * In normal mode the tapped row is marked and disabled against repeat taps; getView enables it
     * again the next time it is bound. In delete mode the tap toggles the row's selection, redraws
     * the list, then calls fireExtra(null) on that item.
     */
    View.OnClickListener _onRowClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            // The cast holds because only TaskData rows ever get this listener.
            TaskData rec = (TaskData) _dataList.get(position);

            RelativeLayout item = (RelativeLayout) v.findViewById(R.id.recli_item);
            
            if (!_deleteMode) {
                item.setBackgroundResource( R.drawable.list_item_clicked );
                v.setEnabled(false);
                if (_rowClickListener != null)
                    _rowClickListener.onAsync(rec);
            } else {
                _selection[position]._selected = !_selection[position]._selected;
                notifyDataSetChanged();
                _selection[position].fireExtra(null);
            }
        }
    };

    View.OnClickListener _onDetailClickListener = new View.OnClickListener() {
        public void onClick(View v) 
        {
            Integer position = (Integer) v.getTag();
            TaskData rec = (TaskData) _dataList.get(position);
            // Disabled until the row is bound again, which blocks a second tap while the listener
            // is running.
            v.setEnabled(false);
            
            if( _detailClickListener != null )
            	_detailClickListener.onAsync( rec );
        }
    };

    
    /**
     * Only rows that have been shown have an OnCheckItem, so rows never shown are never returned.
     * Results come back in list order.
     */
    public ArrayList<TaskData> getSelection() {
        ArrayList<TaskData> sel = new ArrayList<TaskData>();
        for (OnCheckItem oci : _selection) {
            if (null != oci && oci._selected)
                sel.add((TaskData) _dataList.get(oci._pos));
        }
        return sel;
    }

    /**
     * Clears every selection and redraws, then calls the selection listener with a null view as a
     * change signal.
     */
    public void deselectAll() {
        for (OnCheckItem oci : _selection) {
            if (null != oci)
                oci._selected = false;
        }
        notifyDataSetChanged();

        if (_selectionListener != null)
            _selectionListener.onClick(null);
    }

    public void setSelectionListener(View.OnClickListener selectionListener) {
        _selectionListener = selectionListener;
    }

    /**
     * Reloads the priorities before rebuilding, so FindPriority sees the current set.
     */
    public void update(ArrayList<TaskData> recordings, boolean deleteMode) {
        _deleteMode = deleteMode;
        if( _activity != null ) {
        	_priorityList = _activity.getController().getDbController().GetAllPriorities( null );
        }
        makeDataList(recordings);
        notifyDataSetChanged();
    }
    
    /**
     * Checks run in order: the task's own priority key against the HIGH and LOW constants, then
     * the cached entry's due-by flag, then its name compared case-insensitively, then its ID. Any
     * task left unmatched gets an invisible icon, not a stale image.
     */
    private void SetPriorityIcon( TaskData taskData, ImageView priorityIcon ) {
    	priorityIcon.setVisibility( View.VISIBLE );
    	
    	if( taskData._priority != null && taskData._priority.equals( Priority.PRIORITY_HIGH ) ) {
    		priorityIcon.setImageResource( R.drawable.ic_high_priority );
    	} else if( taskData._priority != null && taskData._priority.equals( Priority.PRIORITY_LOW ) ) {
    		priorityIcon.setImageResource( R.drawable.ic_low_priority );
    	} else if( taskData._priority != null && _priorityList != null ) {
    		Priority taskPriority = FindPriority( taskData._priority );

    		if( taskPriority != null ) {
    			// Check for a due-by priority
    			if(taskPriority.IsDueBy()) {
    				priorityIcon.setImageResource( R.drawable.ic_alarm_18dp );
    			}
    			// Check the general priority names for high and low
    			else {
    				if( taskPriority.GetName().toLowerCase().equals( Priority.PRIORITY_LOW.toLowerCase() ) ) {
    	    			priorityIcon.setImageResource( R.drawable.ic_low_priority );
    	    		} else if( taskPriority.GetName().toLowerCase().equals( Priority.PRIORITY_HIGH.toLowerCase() ) ) {
    	    			priorityIcon.setImageResource( R.drawable.ic_high_priority );
    	    		} else {
    	    			// Check the by-Id-priorities for high and low
    	    			try {
    	    	        	Guid priorityGuid = new Guid( taskPriority.GetID() );
    	    	        	// Comparing parsed Guid values avoids relying on the exact text of the
    	    	        	// stored ID. A failed parse lands in the catch and hides the icon.
    	    	        	if( priorityGuid.equals( new Guid( "CA72FE7E-69D7-4D39-87CD-4CCD9BB910FC" ) ) ) {
    	    	            	priorityIcon.setImageResource( R.drawable.ic_high_priority );
    	    	            } else if( priorityGuid.equals( new Guid( "75C520EA-DAB4-4DCA-9E47-CB2A0D2D2D81" ) ) ) {
    	    	            	priorityIcon.setImageResource( R.drawable.ic_low_priority );
    	    	            } else {
    	    	            	priorityIcon.setVisibility( View.INVISIBLE );
    	    	            }
    	    	        } catch( Exception e ) {
    	    	        	priorityIcon.setVisibility( View.INVISIBLE );
    	    	        }
    	    		}
    			}
    		} else {
    			priorityIcon.setVisibility( View.INVISIBLE );
    		}
    	} else {
    		priorityIcon.setVisibility( View.INVISIBLE );
    	}
    }
    
    private Priority FindPriority( String priority ) {
		Priority foundPriority = null;
		
    	// Looks up by a probe Priority built from the key, with every other field blank, so this
    	// depends on Priority.equals matching on that key. It needs _priorityList to be non-null
    	// and returns null when there is no match.
    	int indexOfPriority = _priorityList.indexOf( new Priority( priority, "", 0, "", false, false, "" ) );
		if( indexOfPriority > -1 ) {
			foundPriority = _priorityList.get( indexOfPriority );
		}
		
		return foundPriority;    	
    }
}
