/*
 * Queries task status from QueryStatus.aspx and passes the attributes of every task element to
 * _mainController.returnTaskData. The one-argument constructor builds the request at once and sets
 * _processOutputInBg. populateRequest sends the DictationSource header, with -1 when no source is
 * given. Parse or read errors are logged, and no task data is returned.
 */
package com.brilatro.android.comms;

import android.util.Log;

import com.brilatro.android.Globals;
import com.brilatro.android.controller.MainController;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class QueryStatusRequestProcessor extends AbstractRequestProcessor {

	private static final String TAG_TASK = "task";

	public static final String PATH = "QueryStatus.aspx";
	
	public static final String PARAM_DICTATION_SOURCE = "DictationSource";
	
	public QueryStatusRequestProcessor(MainController mainController, boolean useSSL, String serverAddress, int port)
	{
		super(mainController, useSSL, serverAddress, port, PATH);
	}

	/**
	 * Builds the request from settings during construction; only this constructor sets
	 * _processOutputInBg, while the other leaves the base default.
	 */
	public QueryStatusRequestProcessor(MainController mainController)
	{
		super(mainController, PATH);
		initialiseFromSettings();
		makeRequest();
		_processOutputInBg = true;
	}
	

	@Override
	public boolean continueRequesting(Long timeElapsedInRequest, int requestCount) {

		// Only one request is made.
		return  (requestCount == 0);
	}

	@Override
	public void processOutput(String responseData) {
		
		// Each map holds one task element's attributes; the list is empty if the reply has no task
		// elements.
		ArrayList<HashMap<String, String>> tasks = new ArrayList<HashMap<String, String>>();
		
		try 
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
	
			xpp.setInput(new StringReader(responseData));
			int eventType = xpp.getEventType();
			while (eventType != xpp.END_DOCUMENT) {
			
				if(eventType == xpp.START_TAG) {
					if (TAG_TASK.equals(xpp.getName()))
					{
						HashMap<String, String> task = getAttributes(xpp); 
						tasks.add(task);
						
					}
					
				} 
				eventType = xpp.next();
			}
			
			// Reached only after a complete parse, so a malformed reply passes no tasks at all,
			// rather than a partial list.
			_mainController.returnTaskData(tasks);
		}
		catch (XmlPullParserException e)
		{			
			Log.e(Globals.LOG_TAG, "QueryStatusRequestProcessor:" + e.getMessage(), e);
			
		}
		catch (IOException e)
		{
			Log.e(Globals.LOG_TAG, "QueryStatusRequestProcessor:" + e.getMessage(), e);			
		}
	}

	public void populateRequest()
	{
		// With no source given, -1 is sent as DictationSource.
		populateRequest(-1);
	}
	
	public void populateRequest(int dictationSource) 
	{


		// update the header with the params
		if (_httpApacheRequest != null)
		{
			HashMap<String, String> headerHash = makeParamHash(_HEADERS);

			// Put after makeParamHash, so it overrides any DictationSource value in _HEADERS; the
			// int becomes its decimal string, as in "-1".
			headerHash.put(PARAM_DICTATION_SOURCE, "" + dictationSource);

			for(String hdr : headerHash.keySet()){  
				_httpApacheRequest.setHeader(hdr, headerHash.get(hdr));  
			}
		} 
	}


@Override
public String getData() {
super.buildData("status");
return useString.toString();
}
}
