/*
 * Sends a single request to Ping.aspx, ignores the response body, and is reported in getData as
 * "ping".
 */
package com.brilatro.android.comms;

import com.brilatro.android.controller.MainController;

public class PingRequestProcessor extends AbstractRequestProcessor {	
	
	public static final String PATH = "Ping.aspx";
	
	protected PingRequestProcessor(MainController mainController, boolean useSSL, String serverAddress, int port)
	{
		super(mainController, useSSL, serverAddress, port, PATH);
	}
	
	
	@Override
	public boolean continueRequesting(Long timeElapsedInRequest, int requestCount) {


		// The request is never repeated: this returns true only when requestCount is 0.
		return  (requestCount == 0);
	}



	@Override
	public void processOutput(String responseData) {

	}

	@Override
	public String getData() {
		super.buildData("ping");
		return useString.toString();
	}

	
}
