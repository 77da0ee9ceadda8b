/*
 * Fetches the allowed file extensions and audio type names from QuerySettings.aspx. processOutput
 * scans the XML reply: each FileType element adds its ext attribute, and each AudioType element
 * adds its name attribute. Both sets go to _mainController.returnSettings after a full parse.
 * Parse or read errors are only logged, and no settings are returned.
 */
package com.brilatro.android.comms;

import android.util.Log;

import com.brilatro.android.Globals;
import com.brilatro.android.controller.MainController;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class QuerySettingsRequestProcessor extends AbstractRequestProcessor {

	private static final String TAG_FILETYPE = "FileType";
	private static final String TAG_AUDIOTYPE = "AudioType";


	private static final String ATT_EXT = "ext";
	private static final String ATT_NAME = "name";
	public static final String PATH = "QuerySettings.aspx";
	
	
	/**
	 * Reads settings and builds the request during construction.
	 */
	public QuerySettingsRequestProcessor(MainController mainController)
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
		
		
		// Sets drop duplicate values, so an extension listed twice is kept once.
		HashSet<String> allowedTypes = new HashSet<String>();
		HashSet<String> allowedAudioTypes = new HashSet<String>();
				
		try 
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
	
			xpp.setInput(new StringReader(responseData));
			int eventType = xpp.getEventType();
			while (eventType != xpp.END_DOCUMENT) {
				
				if(eventType == xpp.START_TAG) {
					
					// Attributes are read for every start tag, but only used for the two tags
					// below.
					HashMap<String, String> atts = getAttributes(xpp); 
					
					if (TAG_FILETYPE.equals(xpp.getName()))
					{
												
						// A FileType element without ext adds null to the set, since HashMap.get
						// returns null for a missing key.
						allowedTypes.add(atts.get(ATT_EXT));
					}
					if (TAG_AUDIOTYPE.equals(xpp.getName()))
					{
						allowedAudioTypes.add(atts.get(ATT_NAME));
					}
					
				} 
				eventType = xpp.next();
			}

			// Called only after the whole reply parsed; empty sets are passed if neither tag
			// appeared.
			_mainController.returnSettings(allowedTypes, allowedAudioTypes);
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
		super.buildData("settings");
		return useString.toString();
	}
}
