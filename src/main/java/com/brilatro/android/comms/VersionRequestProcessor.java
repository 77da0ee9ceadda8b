/*
 * Asks QueryGatewayVersion.aspx for the server's build number. It reads the buildNumber attribute
 * of the versionInformation element and passes it to _mainController.returnVersion. The
 * one-argument constructor reads settings and builds the request during construction.
 */
package com.brilatro.android.comms;

import android.util.Log;

import com.brilatro.android.Globals;
import com.brilatro.android.controller.MainController;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class VersionRequestProcessor extends AbstractRequestProcessor {

	private static final String TAG_VERSION_INFORMATION = "versionInformation";


	
	public static final String PATH = "QueryGatewayVersion.aspx";
	
	public VersionRequestProcessor(MainController mainController, boolean useSSL, String serverAddress, int port)
	{
		super(mainController, useSSL, serverAddress, port, PATH);
	}
	
	public VersionRequestProcessor(MainController mainController)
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
		
		
		// Stays null, and is returned as null, if the reply has no versionInformation element.
		String ver = null;
		
		try 
		{
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
	
			xpp.setInput(new StringReader(responseData));
			int eventType = xpp.getEventType();
			while (eventType != xpp.END_DOCUMENT) {
				
				if(eventType == xpp.START_TAG) {
					// If the element appears more than once, the last one's value is kept.
					if (TAG_VERSION_INFORMATION.equals(xpp.getName()))
					{
						// A null namespace matches the attribute whatever its namespace; a missing
						// attribute gives null.
						ver = xpp.getAttributeValue(null, "buildNumber");
					}				
				} 
				eventType = xpp.next();
			}
			
			// Not reached on a parse or read error, so in that case no version is returned at all.
			_mainController.returnVersion(ver);
		}
		catch (XmlPullParserException e)
		{		
			Log.e(Globals.LOG_TAG, "VersionRequestProcessor:" + e.getMessage(), e);
			
		}
		catch (IOException e)
		{
			Log.e(Globals.LOG_TAG, "VersionRequestProcessor:" + e.getMessage(), e);		
		}	
	}

	@Override
	public String getData() {
		super.buildData("version");
		return useString.toString();
	}
}
