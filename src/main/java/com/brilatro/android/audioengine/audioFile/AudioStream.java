/*
 * Presents recorded audio as one continuous stream of audio positions, while the bytes themselves
 * sit in one data file reached through DataStream. Writes collect in an in-memory byte list and
 * are appended to the data file in chunks. Each flush grows the TransactionManager's current
 * transaction and advances _position. Reads turn _position into a file offset through the
 * TransactionRecord that covers it. A caller opens with newStream or openStream, brackets each
 * take with record() and stop(), and ends with close(); listeners hear of progress through
 * invokeEvent.
 */
package com.brilatro.android.audioengine.audioFile;

import com.brilatro.android.audioengine.Globals;
import com.brilatro.android.audioengine.audioFile.utils.AudioStreamUtil;
import com.brilatro.android.audioengine.audioFile.utils.IAudioStream;
import com.brilatro.android.audioengine.audioFile.utils.IStreamUpdateEvent;
import com.brilatro.android.audioengine.audioFile.utils.StreamUpdateEventArgs;
import com.brilatro.android.audioengine.opus.utils.OpusAudioParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioStream implements IAudioStream {

	private DataStream _dataStream;
	private TransactionManager _transactionManager;
	private long _position;
	/**
	 * Counts the bytes passed to write since the last record(), flushed or not; stop() compares it
	 * with 800 to decide whether the take is kept.
	 */
	long _totalBytesForRecord = 0; 
	/**
	 * Flush threshold in bytes for the write buffer; being static, it is reset by every
	 * constructor, so the level read at the latest construction applies to all instances.
	 */
	protected static int ONE_SECOND_AUDIO_BUFFER_SIZE = 1600;
	private List<Byte> _writeBuffer;
	private boolean _isStreamOpen = false;
	
	private List<IStreamUpdateEvent> _streamUpdateEvents = null;
	
	/**
	 * The record that served the last read; read reuses it while _position stays inside its audio
	 * range and looks up a new one otherwise.
	 */
	private TransactionRecord _currentRecord; 
	
	public AudioStream() {
		this(new TransactionManager(), new DataStream());
	}
	
	public AudioStream(TransactionManager transactionManager, DataStream dataStream){
		
		_transactionManager = transactionManager;
		_dataStream = dataStream;	
		ONE_SECOND_AUDIO_BUFFER_SIZE = getOneSecondAudioBufferSize();
	}

	/**
	 * Narrows a long to an int, throwing IllegalArgumentException instead of letting the value
	 * wrap when it lies outside the int range.
	 */
	private static int longToInt(long l) {
		if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) {
			throw new IllegalArgumentException(l
					+ " cannot be cast to int without changing its value.");
		}
		return (int) l;
	}

	/**
	 * Gives 1000 bytes for LOW, 2000 for MEDIUM and 3000 for any other audio level held by the
	 * OpusAudioParams singleton.
	 */
	private int getOneSecondAudioBufferSize() {

		return OpusAudioParams.getInstance().getAudioLevel() == Globals.AudioLevel.LOW ? 1000
				: OpusAudioParams.getInstance().getAudioLevel() == Globals.AudioLevel.MEDIUM ? 2000
						: 3000;
	}
	
	@Override
	public void addStreamUpdateEvent(IStreamUpdateEvent streamUpdateEvent) {
		if (_streamUpdateEvents == null) {
			_streamUpdateEvents = new ArrayList<IStreamUpdateEvent>();
		}

		_streamUpdateEvents.add(streamUpdateEvent);
	}

	@Override
	public void removeStreamUpdateEvent(IStreamUpdateEvent streamUpdateEvent) {
		if (_streamUpdateEvents != null) {
			_streamUpdateEvents.remove(streamUpdateEvent);
		}
	}
	
	/**
	 * Unboxes the pending list into an array; a null entry leaves a zero byte in its slot.
	 */
	private byte[] getWriteBuffer() throws IOException {
		
		byte[] byteArray = new byte[_writeBuffer.size()];
		
		for (int i = 0; i < _writeBuffer.size(); i++) {
			if (_writeBuffer.get(i) != null) {
				byte b = _writeBuffer.get(i);
				byteArray[i] = b;
			}
		}
		
		return byteArray;
	}
	
	/**
	 * Appends the pending bytes at the data stream's current pointer, grows the open transaction
	 * by the same count and moves _position past them; an empty buffer writes and adds nothing.
	 */
	private void flushBuffer() throws IOException {
		
		byte[] flushBuffer = getWriteBuffer();
		_dataStream.write(flushBuffer);
		_transactionManager.increaseLength(flushBuffer.length);
		_position += flushBuffer.length;
		
		if (_writeBuffer != null) {
			_writeBuffer.clear();
		}
	}
	
	/**
	 * Every listener gets the same Read action with the current position and total length, even
	 * after a write or a stop.
	 */
	private void invokeEvent() {
		
		if (_streamUpdateEvents != null) {
			
			for (IStreamUpdateEvent event : _streamUpdateEvents) {
				event.invoke(this, new StreamUpdateEventArgs(StreamUpdateEventArgs.StreamAction.Read, _position, getLength()));
			}
		}
	}
	
	@Override
	public void newStream(String fileName) throws IOException {
		_dataStream.newStream(fileName);
		_transactionManager.newTransaction(fileName);
		
		// write throws until one of the open calls has created this list; the capacity is only a
		// starting size, and the list grows past it.
		_writeBuffer = new ArrayList<Byte>(ONE_SECOND_AUDIO_BUFFER_SIZE);
		_isStreamOpen = true;
	}

	@Override
	public void openStream(String fileName) throws Exception {
		
		_dataStream.openStream(fileName);
		_transactionManager.openTransaction(fileName,
				_dataStream.getLength());
		
		_writeBuffer = new ArrayList<Byte>(ONE_SECOND_AUDIO_BUFFER_SIZE);
		_isStreamOpen = true;
	}

	@Override
	public synchronized int read(byte[] buffer) throws IOException {
		int canRead = 0;
		
		// Reached the end of the stream
		if (_position == getLength()) {
			
			invokeEvent();
			
		} else { // Stream is Playing
			
			// Looks the record up again only when none is cached or _position lies outside
			// [audioPosition, audioPosition + length).
			if(_currentRecord == null || _position < _currentRecord.getAudioPosition()
					|| (_currentRecord.getAudioPosition() + _currentRecord.getLength()) <= _position){
				_currentRecord = _transactionManager.findTransactionRecordForPosition(_position);
			}
			
			// Example: a record at audio 1000, file 5000, length 400 with _position 1100 seeks to
			// 5100 and has 300 bytes left, so one read never runs into the next record and may
			// return fewer bytes than the buffer holds.
			long seekPosition = _currentRecord.getFilePosition() + (_position - _currentRecord.getAudioPosition());
			long remainingInRecord = (_currentRecord.getFilePosition() + _currentRecord.getLength()) - seekPosition;
			
			_dataStream.seek(seekPosition);
			canRead = _dataStream.read(buffer, 0, Math.min(buffer.length, longToInt(remainingInRecord)) );

			_position += canRead;
			
			invokeEvent();
		}
		
		// Returns 0 at the end of the stream, not -1.
		return canRead;
	}

	@Override
	public synchronized void write(List<Byte> buffer) throws Exception {
		
		if (!_transactionManager.isTransactionOpen()) {
			throw new Exception("No transaction is openStream to record the current write");
		}
		
		if (_writeBuffer == null) {
			throw new Exception("Buffer is null!");
		}
		
		_totalBytesForRecord += buffer.size();
		// The whole incoming list is added before the size check, so one flush can carry more
		// bytes than the threshold.
		_writeBuffer.addAll(buffer);
		
		if (_writeBuffer.size() >= ONE_SECOND_AUDIO_BUFFER_SIZE) {
			
			flushBuffer();
			invokeEvent();
		}
	}

	@Override
	public synchronized void write(byte[] buffer) throws Exception {
		write(AudioStreamUtil.returnByteArrayAsList(buffer, buffer.length));
	}
	
	@Override
	public void flushStream() throws IOException {
		flushBuffer();
	}

	@Override
	public void deleteStream(String fileName) {
		_dataStream.deleteStream(fileName);
		_transactionManager.deleteTransaction(fileName);
	}
	
	@Override
	public boolean isStreamOpen() {
		return _isStreamOpen;
	}
	
	/**
	 * Clears the cached record so the next read resolves it again; the position is not checked
	 * against the length.
	 */
	@Override
	public long seek(long position) {
		_position = position;
		
		_currentRecord = null;
		
		return position;
	}
	
	@Override
	public long getLength() {
		return _transactionManager.getAudioLength();
	}
	
	@Override
	public long getPosition() {
		return _position;
	}

	@Override
	public void setPosition(int position) {
		_position = position;
	}

	@Override
	public void record(Globals.RecordingMode transactionType) throws IOException {
		_totalBytesForRecord = 0;
		// New audio is always appended at the end of the data file, and the transaction pairs that
		// file offset with the current audio position _position.
		_dataStream.seek(_dataStream.getLength());
		
		_transactionManager.startTransaction(_dataStream.getLength(), _position, transactionType);
	}

	@Override
	public void stop() throws IOException {
		
		// recordings shorter than 800 bytes are discarded
		if (_totalBytesForRecord >= 800L) {
			// Buffered bytes are written before stopTransaction so the committed length includes
			// them.
			flushBuffer();
			_transactionManager.stopTransaction();
		} else {
			_transactionManager.discardTransaction();
			
			if (_writeBuffer != null) {
				_writeBuffer.clear();
			}
		}
		
		_currentRecord = null;
		
		invokeEvent();
	}

	@Override
	public void close() throws IOException {
		_dataStream.closeStream();
		_transactionManager.closeTransaction();

		if (_writeBuffer != null) {
			_writeBuffer.clear();
		}
		
		_currentRecord = null;
		
		// The position goes back to 0, so a reopened stream starts at its beginning.
		_position = 0;
		_isStreamOpen = false;
	}
}
