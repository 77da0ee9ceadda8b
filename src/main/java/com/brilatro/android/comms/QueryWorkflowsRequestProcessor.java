/*
 * Fetches the user's workflows from QueryUserWorkflows.aspx. processOutput collects the attributes
 * of each workflow element into a list. It hands the list to _mainController.returnWorkflows once
 * the whole reply has been parsed. The one-argument constructor reads settings and builds the
 * request during construction.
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

public class QueryWorkflowsRequestProcessor extends AbstractRequestProcessor {

	private static final String TAG_WORKFLOW = "workflow";

	public static final String PATH = "QueryUserWorkflows.aspx";
	
	public QueryWorkflowsRequestProcessor(MainController mainController, boolean useSSL, String serverAddress, int port)
	{
		super(mainController, useSSL, serverAddress, port, PATH);
	}
	
	public QueryWorkflowsRequestProcessor(MainController mainController)
	{
		super(mainController, PATH);
		initialiseFromSettings();
		makeRequest();

	}
	
	

	@Override
	public boolean continueRequesting(Long timeElapsedInRequest, int requestCount) {


		// Only one request is made.
		return  (requestCount == 0);
	}



	@Override
	public void processOutput(String responseData) {
		
		// Returned empty when the reply contains no workflow elements.
		ArrayList<HashMap<String, String>> workflows = new ArrayList<HashMap<String, String>>();
		
		try 
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
	
			xpp.setInput(new StringReader(responseData));
			int eventType = xpp.getEventType();
			while (eventType != xpp.END_DOCUMENT) {
			
				if(eventType == xpp.START_TAG) {
					// Workflow elements are matched at any depth; all other tags are skipped.
					if (TAG_WORKFLOW.equals(xpp.getName()))
					{
						HashMap<String, String> workflow = getAttributes(xpp);
						workflows.add(workflow);
						
					}
					
				} 
				eventType = xpp.next();
			}
			
			// Only reached after a full parse; on an XmlPullParserException or IOException,
			// returnWorkflows is not called.
			_mainController.returnWorkflows(workflows);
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

		
	
		// update the header with the params
		if (_httpApacheRequest != null)
		{
			HashMap<String, String> headerHash = makeParamHash(_HEADERS);
			
	        for(String hdr : headerHash.keySet()){  
	            _httpApacheRequest.setHeader(hdr, headerHash.get(hdr));  
	        }  
		} 
		
	}
	
	@Override
	public String getData() {
		super.buildData("workflows");
		return useString.toString();
	}
}
