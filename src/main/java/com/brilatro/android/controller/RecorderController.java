/*
 * Keeps one shared MediaRecorderWrapper in a static field across all instances. newTask finalises
 * and cleans up any existing recorder before creating a new one.
 */
package com.brilatro.android.controller;

import android.content.Context;

import com.brilatro.android.model.TaskData;
import com.brilatro.android.record.MediaRecorderUIDecorator;
import com.brilatro.android.record.MediaRecorderWrapper;

public class RecorderController {
	
	public static MediaRecorderWrapper _mrw;
	
	public void newTask( Context c, TaskData recording)
	{
		if(_mrw != null) {
			// The previous task is finalised with its duration updated before its resources are
			// released.
			_mrw.finaliseTask(true);			
			_mrw.cleanup();
			_mrw = null;
		}
				
		_mrw = new MediaRecorderWrapper(c, recording);
	}
	
	public void tearDownRecorder( ) {
		
		if(_mrw != null)
			_mrw.cleanup();
		
		_mrw = null;
		
	}
	
	public void finaliseTask(boolean updateDuration) {
		
		if(_mrw != null)
			_mrw.finaliseTask(updateDuration);
	}

	public MediaRecorderUIDecorator getMediaRecorderIface() {
		// There is no null check, so calling this before newTask or after tearDownRecorder throws
		// NullPointerException.
		MediaRecorderUIDecorator iface = _mrw.getUIDecorator();
		return iface;
		
	}

}
