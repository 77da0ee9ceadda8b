/*
 * Runs one HTTP POST exchange, or a repeated series of them, off the UI thread and hands the
 * response text to a subclass. A constructor or subclass first prepares either an Apache HttpPost
 * (makeRequest) or an HttpURLConnection (makeConnection), and registers the task with
 * CommunicationService. doInBackground then loops while the subclass's continueRequesting allows,
 * uploading the next file chunk if one is set and reading the reply into _output. _statusCode
 * holds the outcome shared by all steps: 200 on success, otherwise a negative ERRCODE value or a
 * negated HTTP status. On completion or cancellation the task deregisters itself and notifies its
 * OnCompleteListeners.
 */
package com.brilatro.android.comms;

import android.os.AsyncTask;
import android.util.Log;

import com.brilatro.android.Brilatro;
import com.brilatro.android.CommunicationService;
import com.brilatro.android.Globals;
import com.brilatro.android.audioengine.audioFile.AudioStream;
import com.brilatro.android.audioengine.audioFile.ExternalAudioStream;
import com.brilatro.android.controller.MainController;
import com.brilatro.android.util.ValidationUtil;
import com.brilatro.android.wrapper.SecurePreferencesWrapper;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;

public abstract class AbstractRequestProcessor extends AsyncTask<URL,Integer,Long> {
    
    /**
     * Outcome codes stored in _statusCode; each is zero or negative, so they never collide with a
     * real HTTP status such as 200.
     */
    public static final int ERRCODE_INITIAL_STATE = 0;
    public static final int ERRCODE_UNKNOWN_ERROR = -1;
    public static final int ERRCODE_CANCELLED = -2;
    public static final int ERRCODE_NOT_CONFIGURED = -3;
    public static final int ERRCODE_CANNOT_CONNECT = -4;
    public static final int ERRCODE_UNKNOWN_HOST = -5;
	public static final int ERRCODE_INVALID_USER_PASS = -6;
    public static final int ERRCODE_FROM_SERVER = -7;
    public static final int ERRCODE_MEMORY = -8;
	
    public static SimpleDateFormat _timeFmt = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat _timeFmtTime = new SimpleDateFormat("mm:ss.S");

    public static final String PARAM_CONNECTION = "Connection";
    public static final String PARAM_CONTENT_TYPE = "Content-Type";
    public static final String PARAM_USER_IDENTITY = "UserIdentity";
    public static final String PARAM_PASSWORD = "Password";
    public static final String PARAM_TIME_ZONE_OFFSET = "TimeZoneOffset";
    public static final String PARAM_LOCALE = "Locale";
    public static final String PARAM_CLIENT_VERSION = "BHClientVersion";

    /**
     * Indexed by the negated error code, so index 0 matches ERRCODE_INITIAL_STATE and index 8
     * matches ERRCODE_MEMORY; buildData relies on this order.
     */
    public static final String[] _errorTexts = new String[] {"initial","unknown","cancelled","not_conf","cannot_conn","unkmown_host","user_invalid","from_svr","memory"};

    /**
     * Response body of the last successful pass; it is only set when the status is 200.
     */
    String _output = null;
    public ArrayList <String> _errors = new ArrayList <String> ();
    public boolean _finished = false;
    public boolean _cancelled = false;
    HttpClient _httpApacheClient = null;
    public HttpPost _httpApacheRequest = null;
    public HttpURLConnection _httpUrlConnection = null;
    public File _httpConnFileToUpload = null;
    /**
     * Byte offset in the upload file where the next chunk starts; it advances after each upload
     * pass, so a later loop iteration resumes where the previous one stopped.
     */
    public long _httpConnFilePosition = 0;
    public boolean _secure = false;
    public String _host = null;
    public String _path = null;
    public int _port = 80;
    public String _username = null;
    public String _password = null;
    /**
     * 0 before any attempt, 200 after a successful reply; otherwise a negative ERRCODE or a
     * negated HTTP status, such as -404.
     */
    public int _statusCode = 0;
    public long _startTime = -1;

    StringBuffer useString = new StringBuffer();
    /**
     * When true, processOutput runs on the worker thread inside doInBackground; when false, it
     * runs on the UI thread in onPostExecute.
     */
    public boolean _processOutputInBg = false;
    public boolean _useExternalAudioStream = false;
    public ArrayList<OnCompleteListener> _onCompleteList = new ArrayList<OnCompleteListener>();

    MainController _mainController;

    /**
     * Raw UTC offset in whole minutes, ignoring daylight saving: an offset of 19800000 ms gives
     * "330", and zones west of UTC give negative values such as "-300".
     */
    public static String _timeZoneOffset = Integer.toString(TimeZone.getDefault().getRawOffset()/60000);
    public static String _locale;
    static {
        Locale locale = Brilatro.locale;
        _locale = Locale.getDefault().toString();
	}

    /**
     * Template of header name/value pairs for makeParamHash; the null values are filled per
     * request from credentials and the app version.
     */
    public static final String [][] _HEADERS = {
        {PARAM_CONNECTION, "Keep-Alive"},
        {PARAM_CONTENT_TYPE, "text/plain"},
        {PARAM_USER_IDENTITY, null},
        {PARAM_PASSWORD, null},
        {PARAM_TIME_ZONE_OFFSET, _timeZoneOffset},
        {PARAM_LOCALE, _locale},
        {PARAM_CLIENT_VERSION, null}
    };

	/**
	 * Builds the Apache POST immediately from the given endpoint, so any configuration error is
	 * already in _statusCode before exec is called.
	 */
	protected AbstractRequestProcessor(MainController mainController, boolean secure, String host, int port, String path) {
        this._mainController = mainController;
        this._host = host;
        this._secure = secure;
        this._path = path;
        this._port = port;
        makeRequest();
        CommunicationService.addRequest(this);
    }
    
    /**
     * Leaves host, port and transport unset: the subclass must fill them, for example through
     * initialiseFromSettings, and then call makeRequest or makeConnection before exec. Otherwise
     * each loop pass in doInBackground finds no transport and sends nothing.
     */
    protected AbstractRequestProcessor(MainController mainController, String path) {
        this._mainController = mainController;
        this._path = path;
        CommunicationService.addRequest(this);
    }

    /**
     * Writes a one-line summary into useString. A status of -4 gives "cannot_conn=-4", while 200
     * negates to -200, falls outside the table and is printed bare. It then appends the start time
     * and the elapsed time as mm:ss.S, so it is only meaningful once _startTime has been set by a
     * request.
     */
    public void buildData(String title) {
        useString.delete(0, useString.length());
        useString.append(title);
        useString.append("(");
        int err = _statusCode * -1;
        if (err < _errorTexts.length && err >= 0) {
	        useString.append(_errorTexts[err]);
	        useString.append("=");
	        useString.append(_statusCode);
        } else {
	        useString.append(_statusCode);        	
        }
        useString.append(") ");
        useString.append(_timeFmt.format(_startTime));
        useString.append(" [");
        useString.append(_timeFmtTime.format(System.currentTimeMillis() - _startTime));
        useString.append("]:");
    }
    
    @Override
    protected Long doInBackground(URL... params) {
        long result = 0;
        // A nonzero status here was set during setup (for example ERRCODE_NOT_CONFIGURED), so it
        // is returned without touching the network.
        if (this._statusCode != 0) {
        	result = this._statusCode;
            // some error, no need to continue
        } else {
            int loop = 0;
	        // The subclass decides how many passes to make. It is called first with result 0 and
	        // loop 0, then with each pass's result and the count of passes already done.
	        while (!_cancelled && continueRequesting(result,loop)) {
	            loop++;
	            // Reset so that each pass's outcome reflects only that pass.
	            this._statusCode = 0;
	            // When both transports are prepared, the Apache request takes precedence.
	            if (this._httpApacheRequest != null) {
		        	result = executeApacheRequest();
	            } else if (this._httpUrlConnection != null) {
		        	result = executeHttpConnectionRequest();
	            }
		        // Runs only after a 200 reply that was not cancelled, so processOutput never sees
		        // a stale or partial body.
		        if (!_cancelled && _statusCode == HttpURLConnection.HTTP_OK && _processOutputInBg) {
	      	  		processOutput(this._output);
	    	    }
	        }
        }
    	return result;
    }
    
    /**
     * Returns the body length in characters on success, or the same negative code it stores in
     * _statusCode. Any exception is mapped to a code instead of being thrown.
     */
    private long executeHttpConnectionRequest() {
        try {
        	// A null file means a plain POST: the body, if any, must already have been written by
        	// the subclass.
        	if (_httpConnFileToUpload != null) {
                this._startTime = System.currentTimeMillis();
	        	InputStream crInput = null;
	        	DataOutputStream dataOS = null;
	        	try {
	        		// The external stream is opened by file name only, while the plain path opens
	        		// the full File.
	        		if (_useExternalAudioStream) {
		                AudioStream audioStream = new AudioStream();
		                audioStream.openStream(_httpConnFileToUpload.getName());
	        			crInput = new ExternalAudioStream(audioStream);
	        		} else {
	    		        crInput = new FileInputStream(_httpConnFileToUpload);	        			
	        		}
	    	        // Skips past the bytes already sent on earlier passes.
	    	        crInput.skip(_httpConnFilePosition);
			        OutputStream stream = _httpUrlConnection.getOutputStream();
					dataOS = new DataOutputStream(stream);
			        byte [] buffer = new byte [200 * 5];
			        int read = 0;
			        int totalRead = 0;
			        int readRequest = buffer.length; 
			        // read until end of stream, or the part we are interested in has been uploaded...
		    		while ((read = crInput.read(buffer, 0, readRequest)) > -1 && totalRead < Globals.UPLOAD_CHUNK_SIZE && !_cancelled) {
		    			totalRead += read;
		    			if (totalRead < Globals.UPLOAD_CHUNK_SIZE - buffer.length) {
		    				readRequest = buffer.length;
		    			} else {
		    				readRequest = Globals.UPLOAD_CHUNK_SIZE - totalRead;
		    			}
		    			dataOS.write(buffer,0,read);
		    		}
		    		// Advanced by what was actually sent; a short final chunk at end of file still
		    		// counts correctly.
		    		_httpConnFilePosition += totalRead;
					dataOS.flush();
					dataOS.close();
					dataOS = null;
			        crInput.close();
			        crInput = null;
	        	} catch( IOException e ) {
	        		e.printStackTrace();
	        		throw e;
	        	} finally {
	        		// Both references are nulled after a normal close, so these calls only close
	        		// streams left open by an exception.
	        		closeQuietly(dataOS);
	        		closeQuietly(crInput);
	        	}
        	}
            /*
             * get back the response from the server
             */
			this._statusCode = _httpUrlConnection.getResponseCode();
			// Any status other than 200 is negated, for example 500 becomes -500, so the caller
			// treats it as an error.
			if (this._statusCode != HttpURLConnection.HTTP_OK) {
			    _errors.add(new StringBuffer("--- error, return code ::::").append(this._statusCode).append("\n").toString());
			    this._statusCode = 0 - this._statusCode;
			}
			String errorHdr = _httpUrlConnection.getHeaderField("Error");
			// A server-supplied Error header overrides even a 200 status, and its text is kept in
			// _errors.
			if (errorHdr != null) {
			    this._statusCode = ERRCODE_FROM_SERVER;
			    _errors.add(errorHdr);
			}
			if (this._statusCode == HttpURLConnection.HTTP_OK) {
			    InputStream is = _httpUrlConnection.getInputStream();
			    ByteArrayOutputStream baos = new ByteArrayOutputStream();
			    byte [] bytes = new byte[1024];
				int bytesRead;
				// Stops early on cancellation; the partial body is then discarded by the cancel
				// branch below.
				while ((bytesRead = is.read(bytes)) != -1 && !_cancelled) {
				    baos.write(bytes, 0, bytesRead);
				}
				byte [] bytesReceived = baos.toByteArray();
				baos.close();
			    is.close();
			    // Decoded with the platform default charset, unlike the Apache path, which decodes
			    // as UTF-8.
			    _output = new String(bytesReceived);
			    if (!_cancelled) {
			        return _output.length();
			    } else {
			        _errors.add("--- request cancelled ::::\n");
			        _statusCode = ERRCODE_CANCELLED;			    
			        return ERRCODE_CANCELLED;			    
			    }
			}
			return this._statusCode;
        } catch (SocketTimeoutException e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor:" + e.getMessage(),e);
            this._statusCode = ERRCODE_CANNOT_CONNECT;
        } catch (UnknownHostException e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor: unknown HOST",e);
            this._statusCode = ERRCODE_UNKNOWN_HOST;
        } catch (ClientProtocolException e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor:" + e.getMessage(),e);
            this._statusCode = ERRCODE_CANNOT_CONNECT;
        } catch (IOException e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor:" + e.getMessage(),e);
            this._statusCode = ERRCODE_CANNOT_CONNECT;
        } catch (Exception e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor:" + e.getMessage(),e);
            this._statusCode = ERRCODE_UNKNOWN_ERROR;
        } catch (OutOfMemoryError e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor:" + e.getMessage(),e);
            this._statusCode = ERRCODE_MEMORY;
        }
    	return this._statusCode;
    }
    
    /**
     * Returns the body length on success, ERRCODE_CANCELLED if cancelled mid-read, and otherwise
     * the negative code left in _statusCode.
     */
    private long executeApacheRequest() {
        try {
            this._startTime = System.currentTimeMillis();
            HttpResponse httpResponse = null;
            // first try with the existing client, then once more with a new client...
            try {
                HttpClient httpClient = getApacheHttpClient(false);
                httpResponse = httpClient.execute(_httpApacheRequest);
            } catch (Exception e) {
                try {
                    HttpClient httpClient = getApacheHttpClient(true);
                    httpResponse = httpClient.execute(_httpApacheRequest);
                } catch (Exception ee) {
                    throw ee;
                }
            }
            this._statusCode = httpResponse.getStatusLine().getStatusCode();
            if (this._statusCode != HttpURLConnection.HTTP_OK) {
                _errors.add(new StringBuffer("--- error, return code ::::").append(this._statusCode).toString());
                this._statusCode = 0 - this._statusCode;
            }
            // Uses the last Error header if several are sent; it forces ERRCODE_FROM_SERVER even
            // after a 200 status.
            Header lastHeader = httpResponse.getLastHeader("Error");
            if (lastHeader != null) {
                this._statusCode = ERRCODE_FROM_SERVER;
                _errors.add(lastHeader.getValue());
            }
            if (this._statusCode == HttpURLConnection.HTTP_OK) {
                InputStream is = httpResponse.getEntity().getContent();
                StringWriter sw = new StringWriter();
                byte [] buffer = new byte[1000];
                int read;
                while ((read = is.read(buffer, 0, buffer.length)) > -1 && !_cancelled) {
                    // Each block of up to 1000 bytes is decoded separately as UTF-8 and appended.
                    sw.write(new String(buffer,0,read,"utf-8"));
                }
                is.close();
                sw.close();
                _output = sw.toString();
                if (!_cancelled) {
                    return _output.length();
                } else {
                    _errors.add("--- request cancelled \n");
                    // Unlike the HttpURLConnection path, this branch leaves _statusCode as 200;
                    // cancelRequest is what sets it to ERRCODE_CANCELLED.
                    return ERRCODE_CANCELLED;
                }
            }
        } catch (UnknownHostException e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor: unknown HOST",e);
            this._statusCode = ERRCODE_UNKNOWN_HOST;
        } catch (HttpHostConnectException e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor: unknown HOST",e);
            this._statusCode = ERRCODE_CANNOT_CONNECT;
        } catch (SocketTimeoutException e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor: connection timeout",e);
            this._statusCode = ERRCODE_CANNOT_CONNECT;
        } catch (ClientProtocolException e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor:" + e.getMessage(),e);
            this._statusCode = ERRCODE_CANNOT_CONNECT;
        } catch (IllegalStateException e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor:" + e.getMessage(),e);
            this._statusCode = ERRCODE_CANNOT_CONNECT;
        } catch (ConnectException e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor:" + e.getMessage(),e);
            this._statusCode = ERRCODE_CANNOT_CONNECT;
        } catch (IOException e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor:" + e.getMessage(),e);
            this._statusCode = ERRCODE_CANNOT_CONNECT;
        } catch (IllegalArgumentException e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor:" + e.getMessage(),e);
            this._statusCode = ERRCODE_CANNOT_CONNECT;
        } catch (Exception e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor:" + e.getMessage(),e);
            this._statusCode = ERRCODE_UNKNOWN_ERROR;
        } catch (OutOfMemoryError e) {
            Log.e(Globals.LOG_TAG,"AbstractRequestProcessor:" + e.getMessage(),e);
            this._statusCode = ERRCODE_MEMORY;
        }
        return this._statusCode; 
    }

   /**
    * Runs on the UI thread instead of onPostExecute when the task is cancelled, so listeners still
    * fire, with the status forced to ERRCODE_CANCELLED.
    */
   @Override
    protected void onCancelled() {
        this._statusCode = ERRCODE_CANCELLED;
        CommunicationService.removeRequest(this);
        runCompleteListeners();
        logRequest();
    }

    @Override
    protected void onPostExecute(Long result) {
        this._finished = true;
        // Output is processed before the listeners run, so they observe its effects.
        if (!_cancelled && _statusCode == HttpURLConnection.HTTP_OK && !_processOutputInBg) {
      	  processOutput(this._output);
    	}
    	runCompleteListeners();
        CommunicationService.removeRequest(this);
        logRequest();
    }

    /**
     * Runs the listeners in reverse order of registration. Because the loop counts down, a
     * listener that removes its own entry does not shift the entries still to be visited.
     */
    private void runCompleteListeners() {
        if (_onCompleteList.size() > 0) {
            for (int ii = _onCompleteList.size() - 1; ii >= 0; ii --) {
                OnCompleteListener onComplete = _onCompleteList.get(ii);
                if (onComplete != null) {
                    onComplete.onComplete(this);
                }
            }
        }
    }
    
    private void logRequest() {
        
    }
    
    /**
     * Closes and logs any IOException, so cleanup in finally blocks cannot hide the original
     * exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves _httpApacheRequest null when the server is not configured; the nonzero status then
     * makes doInBackground return at once.
     */
    protected void makeRequest() {
        try {
            if (!this._mainController.isServerConfigured()) {
                this._statusCode = ERRCODE_NOT_CONFIGURED;
            } else {
                URI gatewayUri = getGatewayUrl().toURI();
                this._httpApacheRequest = new HttpPost(gatewayUri);
            }
            
        } catch (URISyntaxException e) {
            this._statusCode = ERRCODE_CANNOT_CONNECT;
            Log.e(Globals.LOG_TAG,"RequestProcessor.makeRequest:" + e.getMessage(),e);
        } catch (MalformedURLException e) {
            this._statusCode = ERRCODE_CANNOT_CONNECT;
            Log.e(Globals.LOG_TAG,"RequestProcessor.makeRequest:" + e.getMessage(),e);
        }
    }

    private URL getGatewayUrl() throws MalformedURLException {
		final String strUrl = String.format("%s://%s:%d/%s",
                (this._secure ? "https" : "http" ),
				this._host,
                this._port,
                this._path);
		return new URL(strUrl);
	}
    
    /**
     * Only configures the connection; opening the socket and sending happen later, when the output
     * stream or the response code is requested in executeHttpConnectionRequest.
     */
    protected void makeConnection() {
        try {
            if (!this._mainController.isServerConfigured()) {
                this._statusCode = ERRCODE_NOT_CONFIGURED;
            } else {
                URL gatewayUrl = getGatewayUrl();
                _httpUrlConnection = (HttpURLConnection)gatewayUrl.openConnection();
                _httpUrlConnection.setDoOutput(true);
                _httpUrlConnection.setDoInput(true);
                _httpUrlConnection.setUseCaches(false);
                _httpUrlConnection.setRequestMethod("POST");
                // Only a connect timeout is set, so reads on this connection have no timeout here.
                _httpUrlConnection.setConnectTimeout(20000); // in milliseconds

            }
        } catch (MalformedURLException e) {
            this._statusCode = ERRCODE_CANNOT_CONNECT;
            Log.e(Globals.LOG_TAG,"RequestProcessor.makeConnection:" + e.getMessage(),e);
        } catch (UnknownHostException e) {
            this._statusCode = ERRCODE_UNKNOWN_HOST;
            Log.e(Globals.LOG_TAG,"RequestProcessor.makeConnection:" + e.getMessage(),e);
        } catch (SocketException e) {
            this._statusCode = ERRCODE_CANNOT_CONNECT;
            Log.e(Globals.LOG_TAG,"RequestProcessor.makeConnection:" + e.getMessage(),e);
        } catch (SocketTimeoutException e) {
            this._statusCode = ERRCODE_CANNOT_CONNECT;
            Log.e(Globals.LOG_TAG,"RequestProcessor.makeConnection:" + e.getMessage(),e);
        } catch (IOException e) {
            this._statusCode = ERRCODE_CANNOT_CONNECT;
            Log.e(Globals.LOG_TAG,"RequestProcessor.makeConnection:" + e.getMessage(),e);
        }
    }

    /**
     * Starts the AsyncTask with no URLs; the endpoint comes from the fields, and doInBackground
     * ignores its parameters.
     */
    public void exec() {
        this.execute();
    }

    abstract public String getData();
    abstract public void processOutput(String output);
    abstract public boolean continueRequesting(Long result, int loop);

    /**
     * Copies the attributes of the parser's current start tag into a map of name to value. On any
     * other event the attribute count is -1, so the map is empty.
     */
    protected HashMap<String, String> getAttributes(XmlPullParser xpp) {
        HashMap<String,String> result = new HashMap<String, String>();
        for (int ii = 0; ii < xpp.getAttributeCount(); ii ++) {
            result.put(xpp.getAttributeName(ii), xpp.getAttributeValue(ii));
        }
        return result;
    }
    
    /**
     * Loads the connection settings, with defaults of an empty host, port 443 and secure true.
     * Blank host, user or password marks the request not configured, and doInBackground then skips
     * the network.
     */
    protected void initialiseFromSettings() {
        SecurePreferencesWrapper settings = _mainController.getPreferences();
        this._host = settings.getString("commHost", "");
        try {
            this._port = Integer.parseInt(settings.getString("commPort", "443"));
        } catch (NumberFormatException e) {
            // leave unset with default port
        }
        this._secure = settings.getBoolean("commSecure", true);
        this._username = settings.getString("commEmail", null);
        this._password = settings.getString("commPassword", null);
        if (ValidationUtil.blank(_host) || ValidationUtil.blank(_username) || ValidationUtil.blank(_password)) {
            this._statusCode = ERRCODE_NOT_CONFIGURED;            
        }
    }

    /**
     * Turns name/value pairs such as _HEADERS into a map, filling per-request values. The timezone
     * offset is recomputed on each call, and any pair whose final value is null is left out.
     */
    protected HashMap<String, String> makeParamHash(String[][] replacmentPairs) {

        final HashMap<String, String> result = new HashMap<String, String>();
        for (int ii = 0; ii < replacmentPairs.length; ii ++) {
            String val = replacmentPairs[ii][1];
            String hdr = replacmentPairs[ii][0];
            // The template's own value is kept when no username is known.
            if (PARAM_USER_IDENTITY.equals(hdr)) {
                if (this._username != null) {
                    val = _username;
                }
            }
            // Always replaced, so a null _password drops the header entirely.
            if (PARAM_PASSWORD.equals(hdr)) {
                val = _password;
            }
            if (PARAM_TIME_ZONE_OFFSET.equals(hdr)) {
                String timeZoneOffset = Integer.toString(TimeZone.getDefault().getRawOffset()/60000);
                val = timeZoneOffset;
            }
            if (PARAM_LOCALE.equals(hdr)) {
                val = _locale;
            }
            if (PARAM_CLIENT_VERSION.equals(hdr)) {
                val = this._mainController.getAppVersion();
            }
            if (val != null) {
                result.put(hdr, val);
            }
        }
        return result;
    }

    public void addOnComplete(OnCompleteListener onComplete) {
        if (onComplete != null) {
            _onCompleteList.add(onComplete);
        }
    }

    
    /**
     * Reuses the cached client unless reCreate is true or none exists. A replaced client is shut
     * down first, and new clients get a 20-second connect timeout and a 10-second socket read
     * timeout.
     */
    public HttpClient getApacheHttpClient(boolean reCreate) {
        if (_httpApacheClient == null || reCreate) {
            if (_httpApacheClient != null) {
	            _httpApacheClient.getConnectionManager().closeExpiredConnections();
	            releaseApacheHttpClient();
            }
            _httpApacheClient = new DefaultHttpClient();
            HttpParams httpParams = _httpApacheClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
            HttpConnectionParams.setSoTimeout(httpParams, 10000);
        }
        return _httpApacheClient;
    }
    public void releaseApacheHttpClient() {
        if (_httpApacheClient != null) {
            _httpApacheClient.getConnectionManager().shutdown();
            _httpApacheClient = null;
        }
    }
    

    /**
     * The flags are set before the task is cancelled, so the background loops see _cancelled and
     * onCancelled finds the status already set. Disconnecting or shutting down the transport then
     * unblocks any read still waiting on the network.
     */
    public void cancelRequest() {
        this._cancelled = true;        
        this._statusCode = AbstractRequestProcessor.ERRCODE_CANCELLED;
        try {
            this.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // closing connection may throw exception...
        try {
            if (_httpUrlConnection != null) {
                _httpUrlConnection.disconnect();
            }
            if (_httpApacheClient != null) {
                _httpApacheClient.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callback run on the UI thread after completion or cancellation; it can inspect the request's
     * _statusCode, _errors and _output.
     */
    public static abstract class OnCompleteListener {
        abstract public void onComplete(AbstractRequestProcessor req);
    }
}
