/*
 * Uploads a dictation (a TaskData) or an attachment (an AttachmentData) to FileUpload.aspx, one
 * chunk per request, with all of its metadata sent as HTTP request headers. The constructor opens
 * the connection and stores the upload. populateRequest adds the headers, picks the chunk's
 * SendStatus from the upload position, and passes the file and start offset to the base class
 * through _httpConnFileToUpload and _httpConnFilePosition. After each request, continueRequesting
 * copies _httpConnFilePosition back into the Uploadable. If bytes remain, it reconnects and
 * repopulates for the next chunk. uploadLength supplies the total size for both the chunk count
 * and the stop test.
 */
package com.brilatro.android.comms;

import android.util.Log;

import com.brilatro.android.Globals;
import com.brilatro.android.audioengine.audioFile.AudioStream;
import com.brilatro.android.audioengine.audioFile.ExternalAudioStream;
import com.brilatro.android.controller.MainController;
import com.brilatro.android.model.AttachmentData;
import com.brilatro.android.model.TaskData;
import com.brilatro.android.model.Uploadable;
import com.brilatro.android.util.FileUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileUploadRequestProcessor extends AbstractRequestProcessor {

	/**
	 * Names of the request headers that carry the dictation metadata; populateRequest sends each
	 * one with addRequestProperty, not as a form field.
	 */
	private static final String PARAM_DICTATION_GUID = "DictationGuid";
	private static final String PARAM_DICTATION_TITLE = "DictationTitle";
	private static final String PARAM_DICTATION_AUTHOR = "DictationAuthor";
	private static final String PARAM_DICTATION_WORKFLOW = "DictationWorkflow";
	private static final String PARAM_DICTATION_PRIORITY = "DictationPriority";
	private static final String PARAM_DICTATION_PRIORITY_GUID = "DictationPriorityGuid";
	private static final String PARAM_DICTATION_PRIORITY_DUE_BY = "DictationDueByDate";
	private static final String PARAM_DEVICE_TYPE = "DeviceType";
	
	/**
	 * Header names that describe the chunk being sent and, for attachments, the attachment itself.
	 */
	private static final String PARAM_FILE_TYPE = "FileType";
	private static final String PARAM_FILE_POSITION = "FilePosition";
	private static final String PARAM_SEND_STATUS = "SendStatus";
	private static final String PARAM_FILE_ATTACH_FILEGUID = "FileGuid";
	private static final String PARAM_FILE_ATTACH_FILENAME = "AttachmentFilename";
	
	public static final String PATH = "FileUpload.aspx";
	

	
	public static final String FILE_TYPE_DICTATION = "dictation";
	public static final String FILE_TYPE_ATTACHMENT = "attachment";
	/**
	 * Multipart boundary named in the Content-Type header.
	 */
	public static final String BOUNDARY = "~~~~~~";
	
	
	/**
	 * populateRequest sets SendInOneChunk when the whole length fits in one chunk, and otherwise
	 * SendStart, SendContinue or SendComplete by chunk index; Undefined is never chosen here.
	 */
	public enum SendStatus {Undefined, SendInOneChunk, SendStart, SendContinue, SendComplete};
	
	/**
	 * The object whose bytes are sent; its _uploadPosition is read and advanced across the chain
	 * of chunk requests.
	 */
	public Uploadable _uploadFile = null;
	/**
	 * Owning task; it supplies the workflow for every upload and all the dictation fields for an
	 * attachment, so it must be non-null when populateRequest runs.
	 */
	public TaskData _task = null;
	
	/**
	 * The connection is made before the fields are stored, so populateRequest, which reads them,
	 * has to be called after construction.
	 */
	public FileUploadRequestProcessor(MainController mainController, TaskData task, Uploadable fileToUpload)
	{
		super(mainController, PATH);
		initialiseFromSettings();
		makeConnection();
		
		_uploadFile = fileToUpload;
		_task = task;
	}

	public void populateRequest() 
	{
		if (_httpUrlConnection != null)
		{

			
			HashMap<String, String> headerHash = makeParamHash(_HEADERS);
			
			// Put after makeParamHash, so it replaces any Content-Type already in _HEADERS.
			headerHash.put("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
			
	        Iterator<String> iterator = headerHash.keySet().iterator();  
	        while(iterator.hasNext())
	        {  
	        	String hdr = (String)iterator.next();
	            _httpUrlConnection.addRequestProperty(hdr, headerHash.get(hdr)); 
	        }  
        
			// The UserIdentity header value is reused as the dictation author.
			String emailAddress = headerHash.get("UserIdentity");
			// The workflow always comes from _task, even when the upload itself is a TaskData.
			String workflowName = _task._workFlowGUID.toString();
			
			
			
			SendStatus sendStatus = SendStatus.SendInOneChunk;

			// A negative position is treated as the start of the file, so the chunk index and
			// FilePosition are never negative.
			if (_uploadFile._uploadPosition < 0){
				_uploadFile._uploadPosition = 0;
			}
			
			long sz = uploadLength();
			// A length equal to the chunk size still counts as one chunk and is sent as
			// SendInOneChunk.
			if (sz > Globals.UPLOAD_CHUNK_SIZE)
			{
				// Ceiling division: with a chunk size of 100 and a length of 250, numChunks =
				// (250+99)/100 = 3, so positions 0, 100 and 200 give chunks 0, 1 and 2, which
				// become SendStart, SendContinue and SendComplete.
				long numChunks = (sz + Globals.UPLOAD_CHUNK_SIZE - 1) / Globals.UPLOAD_CHUNK_SIZE;
				long currentChunk = _uploadFile._uploadPosition / Globals.UPLOAD_CHUNK_SIZE;
				
				if (currentChunk == 0){
					sendStatus = SendStatus.SendStart;
				}
				else if (currentChunk == (numChunks - 1)){
					sendStatus = SendStatus.SendComplete;
				}
				else{
					sendStatus = SendStatus.SendContinue;
				}
				
			}
			
			String sendStatusStr = sendStatus.toString();
			
			// LinkedHashMap keeps insertion order, so headers are added and logged in the order
			// they are put.
			LinkedHashMap<String, String> params = new LinkedHashMap<String,String>();
			// If the upload is neither type, no metadata headers are added, but the file and
			// position are still handed on.
			if (_uploadFile instanceof TaskData)
			{
			
				String fileType = FILE_TYPE_DICTATION;
				
				TaskData task = (TaskData)_uploadFile; 
				
				// A null due-by date leaves out the due-by header.
				Date dueByDate = task.GetPriorityDueBy();
				params.put(PARAM_DICTATION_GUID, task._ID.toString());

				params.put(PARAM_DICTATION_TITLE, task._title);
				
				params.put(PARAM_DICTATION_AUTHOR, emailAddress);
				
				params.put(PARAM_DICTATION_WORKFLOW, workflowName);
				
				// Both priority headers carry the same _priority value.
				params.put(PARAM_DICTATION_PRIORITY, task._priority);
				params.put(PARAM_DICTATION_PRIORITY_GUID, task._priority);
	
				if (dueByDate != null){
					// Seconds are always written as a literal 00, and Z gives the offset as in
					// +0100; a time of 14:05:47 at that offset is written as T14:05:00+0100.
					SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:'00'Z");
					
					String dt = dateFormatter.format(dueByDate);
					params.put(PARAM_DICTATION_PRIORITY_DUE_BY, dt);
				}
				
				
				params.put(PARAM_FILE_TYPE, fileType);
				
				params.put(PARAM_DEVICE_TYPE, "android");
				
				params.put(PARAM_SEND_STATUS, sendStatusStr);
				
				// Byte offset at which this request's chunk starts.
				params.put(PARAM_FILE_POSITION, Long.toString(_uploadFile._uploadPosition));
				
				// Opus dictations are sent through the external stream and labelled wav, and all
				// others are labelled amr; this test matches the one in uploadLength.
				_useExternalAudioStream = (task.getAudioEngineType().equals(com.brilatro.android.audioengine.Globals.AudioEngineType.OPUS));
				
				if (_useExternalAudioStream)
				{
					params.put("DictationFormat", "wav");					
				}
				else
				{
					params.put("DictationFormat", "amr");
				}
			}
			else if (_uploadFile instanceof AttachmentData)
			{
				
				String fileType = FILE_TYPE_ATTACHMENT;
				
				AttachmentData attach = (AttachmentData)_uploadFile;
				
				// An attachment carries its owning task's GUID, title, priority and due date, not
				// values of its own.
				Date dueByDate = _task.GetPriorityDueBy();
				params.put(PARAM_DICTATION_GUID, _task._ID.toString());
	
				params.put(PARAM_DICTATION_TITLE, _task._title);
				
				params.put(PARAM_DICTATION_AUTHOR, emailAddress);
				
				params.put(PARAM_DICTATION_WORKFLOW, workflowName);
				
				params.put(PARAM_DICTATION_PRIORITY, _task._priority);
				params.put(PARAM_DICTATION_PRIORITY_GUID, _task._priority);
	
				if (dueByDate != null){
					SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:'00'Z");
					
					String dt = dateFormatter.format(dueByDate);
					params.put(PARAM_DICTATION_PRIORITY_DUE_BY, dt);
				}
	
				params.put(PARAM_FILE_TYPE, fileType);
				
				params.put(PARAM_DEVICE_TYPE, "android");
				
				params.put(PARAM_SEND_STATUS, sendStatusStr);
				
				params.put(PARAM_FILE_POSITION, Long.toString(_uploadFile._uploadPosition));
				
				
				// The attachment also sends its own file name and GUID.
				params.put(PARAM_FILE_ATTACH_FILENAME, attach.getFile().getName());
				params.put(PARAM_FILE_ATTACH_FILEGUID, attach._ID.toString());
			}
			Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();
			while (entries.hasNext()) {
			    Map.Entry<String,String> header = (Map.Entry<String,String>)entries.next();
			    String key = header.getKey();
			    String value = header.getValue();
			     
			    // Each parameter becomes a request header; the value is also written to the debug
			    // log.
			    _httpUrlConnection.addRequestProperty(key, value);
			    Log.d(Globals.LOG_TAG, "param:" + key + " = " + value);
			}
			
			// The base class sends the file from this offset.
			_httpConnFileToUpload = _uploadFile.getFile();
			_httpConnFilePosition = _uploadFile._uploadPosition;
			
        }
	}
	
	
	/**
	 * The length of the stream that is sent. An Opus dictation goes as its WAV header and its audio
	 * as the edits lay it out (ExternalAudioStream), not as its ".data" file, which also keeps every
	 * overwritten take.
	 */
	private long uploadLength() {
		// Only Opus dictations are measured through the audio stream; attachments and other
		// dictations use the file's length on disk.
		if (_uploadFile instanceof TaskData && ((TaskData) _uploadFile).getAudioEngineType().equals(com.brilatro.android.audioengine.Globals.AudioEngineType.OPUS)) {
			try {
				AudioStream audioStream = new AudioStream();
				audioStream.openStream(_uploadFile.getFile().getName());
				ExternalAudioStream wav = new ExternalAudioStream(audioStream);
				try {
					// Total = WAV header size + audio stream length, the number of bytes the
					// external stream produces.
					long length = wav._opusWavHeader.getWavHeaderSize() + audioStream.getLength();
					return length;
				} finally {
					// The stream is closed even when reading the length throws.
					wav.close();
				}
			} catch (Exception e) {
				// On any failure the length falls back to the raw file length below.
				Log.e(Globals.LOG_TAG, "upload length", e);
			}
		}
		return _uploadFile.getFile().length();
	}

	/**
	 * The response body is ignored; progress is tracked only through the upload position.
	 */
	@Override
	public void processOutput(String responseData) {
	
		// do nothing	
	}

	@Override
	public boolean continueRequesting(Long result, int requestCount) {

		// Copies the offset reached by the finished request back into the Uploadable, so a later
		// processor resumes from there.
		_uploadFile._uploadPosition = _httpConnFilePosition;
		// Continues while bytes remain and either the last status was 200 or this is the first
		// call (requestCount 0); a non-200 status on a later call stops the chain.
		boolean retval = _uploadFile._uploadPosition < uploadLength() && (_statusCode == 200 || requestCount == 0);
		if (retval)
		{
			// Each chunk gets a fresh connection, and populateRequest must follow makeConnection
			// because it writes headers onto that connection.
			makeConnection();
			populateRequest();
		}
		return retval;
	}

	
	@Override
	public String getData() 
	{
		super.buildData("upload");
		
		useString.append("\n pos:");
		// pos is the upload offset, but sz is the file's length on disk, not uploadLength, so for
		// an Opus dictation the two can differ.
		useString.append(FileUtil.getShortFileSize(_uploadFile._uploadPosition, _useStringBuffer));
		useString.append(" sz:");
		useString.append(FileUtil.getShortFileSize(_uploadFile.getFile().length(), _useStringBuffer));
		useString.append("\n");
		
		int stringChopLimit = 25;
		String tmpStr;
		if (_uploadFile instanceof TaskData)
		{
			useString.append(" task:");
			
			TaskData tmpTaskDataObj = (TaskData)_uploadFile;
			useString.append(tmpTaskDataObj._localID);
			useString.append(":");
			tmpStr = tmpTaskDataObj._title;
			// Names over 25 characters are cut to their first 24, so a 26-character title shows 24
			// characters, while a 25-character one is shown whole.
			if (tmpStr.length() > stringChopLimit) {
				tmpStr = tmpStr.substring(0,24);
			}
			useString.append(tmpStr);
		} else if (_uploadFile instanceof AttachmentData)
		{
			useString.append(" att:");
			
			AttachmentData tmpAttachData = (AttachmentData)_uploadFile;
			useString.append(tmpAttachData._localID);
			useString.append(": (task:");
			useString.append(tmpAttachData._taskID);
			useString.append("):");
			tmpStr = tmpAttachData.getFile().getName();
			if (tmpStr.length() > stringChopLimit){
				tmpStr = tmpStr.substring(0,24);
			}
			useString.append(tmpStr);
		}
		
		return useString.toString();		
	}

	/**
	 * Scratch buffer reused by every getData call for the size formatting.
	 */
	StringBuffer _useStringBuffer = new StringBuffer();

}
