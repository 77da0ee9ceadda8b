package com.brilatro.android.audioengine;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edits an AMR recording by building a new file at the processing path, then replacing the record
 * file with it. The frame size comes from the first frame header after the 6-byte file header.
 * Every frame is taken to be that size, including the frames in the tmp recording.
 */
public class RecordingAMRUtil{

	String _tmpProcessingFileName;
	private boolean _copyFailed;
	
	public RecordingAMRUtil(String recordingFileName) {
		_tmpProcessingFileName = recordingFileName;
	}

	
	/**
	 * Rounds down to a whole frame, so cuts always land on frame boundaries. Example: 1050 ms with
	 * 32-byte frames gives frame 52, at byte 6 + 32 * 52 = 1670.
	 */
	private long calculateBytePosition(long milliPosition, int frameLength){
		
		// amrs have a header/preamble 6 bytes long. 
		// We add this constant onto the position we want as, for the purposes
		// of editing the AMR, the header is part of the audio.
		
		// given a frame size and a position in milliseconds, we want to know its location in the file as number of bytes.
		long whichFrame = milliPosition / AMR_FRAME_LENGTH_MILLIS;
		long returnValue = AMR_HEADER_LENGTH + frameLength * whichFrame;
		
		return returnValue;
	}
			
	// Given the total number of bytes of the amr file (header included)
	// calculate the total length in millis of the amr file.	
	public static long calculateLength(long totalAMRFrameBytes, int frameLength){
		
		// Any partial trailing frame is dropped by the integer division. Example: 1606 bytes with
		// 32-byte frames gives 1600 / 32 = 50 frames, which is 1000 ms.
		return ( (totalAMRFrameBytes - AMR_HEADER_LENGTH) / frameLength) * AMR_FRAME_LENGTH_MILLIS;
	}
	
	/**
	 * Returns false when reading the frame header or writing the output throws. Errors inside
	 * copy() are logged there and also make this method return false.
	 */
	public boolean doOverwrite(File _recordFile, File _tmpRecordFile, int overWriteInMillis){
		boolean returnValue = false;
		File _tmpProcessingFile = getTempProcessingFile();
		try {
			// The header is read from the record file, and the same frame size is used when
			// slicing the tmp recording.
			int frameHeader = getFrameHeader(_recordFile);
			int frameType = getFrameType(frameHeader);
			int frameLength = getFrameSize(frameType);
			
			FileOutputStream fos = new FileOutputStream(_tmpProcessingFile);
			
			long bytePositionToOverwriteinPrivateRecordFile = this.calculateBytePosition(overWriteInMillis, frameLength);
			// Zero ms maps to just past the 6-byte header, so only the tmp recording's frames are
			// appended.
			long bytePositionToOverwriteinTMPRecordFile = this.calculateBytePosition(0, frameLength);
			
			/* work out where the new stream would end...
			 * if it's after the end of the existing record file... then no need
			 * to write a silent frame nor the remainder of the PRIVATERECORD file.
			 * 
			 * Here we're saying we're _concatenating_ a file to an existing file. The existing
			 * file is overwritten from a certain point by the new stream. 
			 * So work out how many bytes of the temp record file we'd add...
			 */
			long bytesThatWouldBeAdded = _tmpRecordFile.length() - bytePositionToOverwriteinTMPRecordFile;
			// This is the byte offset in the record file where the new audio ends. It does not
			// count the silent frame.
			long newRecordFileLength  = bytePositionToOverwriteinPrivateRecordFile + bytesThatWouldBeAdded;	
			
			// reading from priv, writing to new, from position 0 until the new record is about to be overwritten...
			_copyFailed = false;
			copy(_recordFile, fos, 0, bytePositionToOverwriteinPrivateRecordFile);
			
			// write the silent frame
			byte[] frame = GetSilentFrame((byte)frameHeader, frameLength);
			// The silent frame is one full frame (20 ms), so the output stays frame-aligned.
			fos.write(frame);
			
			// reading from tmp, writing to new file, from tmp position 0 until end of tmp length
			copy(_tmpRecordFile, fos, bytePositionToOverwriteinTMPRecordFile, _tmpRecordFile.length());
			
			// The old tail is kept only when the record extends past the new audio. Otherwise the
			// output ends with the tmp audio.
			if(newRecordFileLength < _recordFile.length()){
				// write the silent frame
				frame = GetSilentFrame((byte)frameHeader, frameLength);
				fos.write(frame);
				
				// reading from private, writing to new file, from priv postion newRecordFile length until end of priv length
				copy(_recordFile, fos, newRecordFileLength, _recordFile.length());
			}

			fos.close();
			if(_copyFailed){
				throw new IOException("Copy failed");
			}
			// Runs only after close, so the processing file is complete before it replaces the
			// record.
			finaliseEdit(_recordFile, _tmpRecordFile, _tmpProcessingFile);
			returnValue = true;
		} catch(FileNotFoundException e)
		{
			Log.d(Globals.LOG_TAG, "doOverwrite()", e);
		} catch(IOException e)
		{
			Log.d(Globals.LOG_TAG, "doOverwrite()", e);
		}
	
		return returnValue;
	}

	
	// create a silent frame, with the appropriate sized header, and silence data
	private byte[] GetSilentFrame(byte header, int length) {
		byte[] frame = new byte[length];
		frame[0] = header;
		return frame;
	}
	
	/**
	 * Returns -1 if the file has nothing after its header. That value masks to frame type 15,
	 * which getFrameSize rejects.
	 */
	private static int getFrameHeader(File inputFile) throws IOException{
		FileInputStream input = new FileInputStream(inputFile);
		input.skip(AMR_HEADER_LENGTH); // get past the header of the file.
		
		int tempHeaderByte = input.read();
		input.close();
		
		return tempHeaderByte;
	}
	
	private static int getFrameType(int frameHeader){
		
		// Mask 120 keeps bits 3 to 6, giving 0 to 15. Only 0 to 7 have a size.
		int frameType = (frameHeader & 120) >> 3;
		
		Log.d("FrameType", "Frame type is " + frameType);
		return frameType;
	}
	
	private static int getFrameType(File inputFile) throws IOException {
		FileInputStream input = new FileInputStream(inputFile);
		int headerByte;

		input.skip(AMR_HEADER_LENGTH); // get past the header of the file.

		headerByte = input.read();
		input.close();
		int frameType = (headerByte & 120) >> 3;

		Log.d("FrameType", "Frame type is " + frameType);

		return frameType;
	}
	
	public static int getFrameSize(File inputFile) throws IOException{
		
		int frameType = getFrameType(inputFile);
		return getFrameSize(frameType);
	}
	
	/**
	 * The throw happens before either edit method creates its output stream, so an unknown type
	 * aborts the edit before anything is written.
	 */
	private static int getFrameSize(int frameType) throws IOException {
		int frameSize = 0;
		switch (frameType) {
		case 0:
			frameSize = 13;
			break;
		case 1:
			frameSize = 14;
			break;
		case 2:
			frameSize = 16;
			break;
		case 3:
			frameSize = 18;
			break;
		case 4:
			frameSize = 20;
			break;
		case 5:
			frameSize = 21;
			break;
		case 6:
			frameSize = 27;
			break;
		case 7:
			frameSize = 32;
			break;
		default:
			Log.i(Globals.LOG_TAG, "Unsupported frame type encountered: '" + frameType + "'");
			throw new IOException("Unsupported frame type encountered: '" + frameType + "'");
		}
		return frameSize;
	}
	
	// Insert the audio in the tmp record into the private record at the given position,
	// writing the result to a new file. Then delete the private record, delete the tmp record,
	// and finally rename the new file to be the private record.
	
	public boolean doInsert(File _recordFile, File _tmpRecordFile, int insertAtmilli){
		// Unlike doOverwrite, no original audio is dropped. The result grows by the tmp frames
		// plus two silent frames (40 ms).
		boolean returnValue = false;
		File _tmpProcessingFile = getTempProcessingFile();
		try {
					
			int frameHeader = getFrameHeader(_recordFile);
			int frameType = getFrameType(frameHeader);
			int frameLength = getFrameSize(frameType);
				
			FileOutputStream fos = new FileOutputStream(_tmpProcessingFile);
			
			long bytePositionToInsertInPrivateRecordFile = this.calculateBytePosition(insertAtmilli, frameLength);
			long bytePositionToInsertInTmpRecordFile = this.calculateBytePosition(0, frameLength);
			
			// reading from priv, writing to new, from position 0 until the new record is about to be inserted...
			_copyFailed = false;
			copy(_recordFile, fos, 0, bytePositionToInsertInPrivateRecordFile);
			
			// write the silent frame
			byte[] frame = GetSilentFrame((byte)frameHeader, frameLength);
			fos.write(frame);

			// reading from tmp, writing to new file...
			copy(_tmpRecordFile, fos, bytePositionToInsertInTmpRecordFile, _tmpRecordFile.length());
			
			// write the silent frame after the inserted audio.
			frame = GetSilentFrame((byte)frameHeader, frameLength);
			fos.write(frame);
	
			// reading from private, writing to new file, from postion bytePositionToInsert until end of priv length
			copy(_recordFile, fos, bytePositionToInsertInPrivateRecordFile, _recordFile.length());
		
			fos.flush();
			fos.close();
			if(_copyFailed){
				throw new IOException("Copy failed");
			}
			
			finaliseEdit(_recordFile, _tmpRecordFile, _tmpProcessingFile);
			returnValue = true;
			
		} catch(FileNotFoundException e)
		{
			Log.d(Globals.LOG_TAG, "doInsert()", e);
		} catch(IOException e)
		{
			Log.d(Globals.LOG_TAG, "doInsert()", e);
		}
		
		return returnValue;
	}
	
	/**
	 * Every edit reuses this path, and FileOutputStream truncates it each time.
	 */
	private File getTempProcessingFile(){
		return new File(_tmpProcessingFileName + ".amr");
	}
	
	
	private static final int AMR_FRAME_LENGTH_MILLIS = 20;
	private static final int AMR_HEADER_LENGTH = 6;
	
	/**
	 * Copies bytes [start, end) of src and stops early at end of file. If end <= start, nothing is
	 * copied. dst is flushed but left open for the caller.
	 */
	public void copy(File src, FileOutputStream dst, long start, long end) {
	    int BUFFER = 8192;
		byte[] buf = new byte[BUFFER]; 
		long position = start;
		// Caps each read so it never passes end. Example: for 10000 bytes it reads 8192, then
		// 1808.
		long bufferSize = Math.min(end - position, BUFFER);
		FileInputStream fis;
		try {
			fis = new FileInputStream(src);
			fis.skip(position);

			while(position < end){
				int bytesRead = fis.read(buf, 0, (int)bufferSize);
				if(bytesRead != -1){

					position += bytesRead;
					dst.write(buf, 0, bytesRead);
					bufferSize = Math.min(end - position, BUFFER);
				}else{
					break;
				}
			}
			
			fis.close();
			dst.flush();
			
		} catch (FileNotFoundException e) {
			_copyFailed = true;
			Log.d(Globals.LOG_TAG, "doInsert()", e);
		}catch (IOException e) {
			_copyFailed = true;
			Log.d(Globals.LOG_TAG, "doInsert()", e);
		}
	}
	
	/**
	 * Both source files are deleted before the rename. After this call the tmp recording is gone
	 * in every case.
	 */
	private void finaliseEdit(File _recordFile, File _tmpRecordFile, File _tmpProcessingFile){
		// so delete the existing record...
		_recordFile.delete();
		_tmpRecordFile.delete();
		_tmpProcessingFile.renameTo(_recordFile);
	}
}
