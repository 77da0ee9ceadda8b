package com.brilatro.android.audioengine.audioFile;

import com.brilatro.android.audioengine.audioFile.utils.IAudioStream;
import com.brilatro.android.audioengine.opus.utils.OpusWavHeader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Presents the audio stream as a WAV stream, with the header bytes from OpusWavHeader before the
 * audio. The header is built once, from the length at construction.
 */
public class ExternalAudioStream extends InputStream {

	private IAudioStream _audioStream;
	private byte[] _opusHeader;
	// Header bytes already returned by reads shorter than the header
	private int _headerRead;
	public OpusWavHeader _opusWavHeader = new OpusWavHeader();

	public ExternalAudioStream(IAudioStream audioStream) throws IOException {
		_audioStream = audioStream;

		_opusHeader = _opusWavHeader.getWavHeaderParams(_audioStream.getLength(), 1);
	}
	
	protected byte[] getWavHeader() {
		return _opusHeader;
	}
	
	@Override
	public int read() throws IOException {
		// Single-byte reads always return 0, never -1.
		return 0;
	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount)
			throws IOException {
		
		int dataRead = 0;
		
		// The read size is the requested byte count.
		int bufferSize = byteCount;

		// If this is the first read
		if (_audioStream.getPosition() == 0) {
			int headerLeft = _opusHeader.length - _headerRead;
			// A read no longer than the header left returns the next part of the header alone.
			if (bufferSize <= headerLeft) {
				System.arraycopy(_opusHeader, _headerRead, buffer, byteOffset, bufferSize);
				_headerRead += bufferSize;
				return bufferSize;
			}
			
			byte[] temporaryBufferData = new byte[bufferSize
					- headerLeft];
			dataRead = _audioStream.read(temporaryBufferData);
			byte[] temporaryBufferHeader = new byte[_opusHeader.length
					+ temporaryBufferData.length];
			
			AppendOpusHeader(temporaryBufferHeader, temporaryBufferData,
					dataRead);

			System.arraycopy(temporaryBufferHeader, _headerRead, buffer,
					byteOffset, headerLeft + dataRead);

			// The returned count includes the header bytes.
			dataRead = headerLeft + dataRead;
			_headerRead = 0;
		} else {
			
			byte[] temporaryBufferData = new byte[bufferSize];
			dataRead = _audioStream.read(temporaryBufferData);

			if (dataRead > 0) {
				System.arraycopy(temporaryBufferData, 0, buffer, byteOffset,
						dataRead);
			}
			
			// Used to indicate EOF
			if (dataRead == 0) {
				dataRead = -1;
			}
		}

		return dataRead;
	}

	@Override
	public long skip(long byteCount) throws IOException {
		
		long skipAmount = 0;
		long startPosition = this._audioStream.getPosition();
		// Position in the WAV stream, counting the header once data has been read
		long outputStart = startPosition > 0 ? _opusHeader.length + startPosition : 0;
		long seekPostion = outputStart + byteCount;
		
		// Target lies within the WAV header
		if (seekPostion < _opusHeader.length) {
			skipAmount = this._audioStream.seek(0);
		} else { // We have to lop off the headers length
			long streamPosition = this._audioStream.seek(seekPostion
					- _opusHeader.length);
			
			skipAmount = _opusHeader.length + streamPosition - outputStart;
		}

		return skipAmount;
	}

	@Override
	public synchronized void reset() throws IOException {
		_audioStream.seek(0);
		_headerRead = 0;
	}

	public void open(String fileName) throws Exception {
		_audioStream.openStream(fileName);
	}

	@Override
	public void close() throws IOException {
		_audioStream.close();
	}

	private void AppendOpusHeader(byte[] buffer, byte[] dataBuffer,
			int dataRead) {

		System.arraycopy(_opusHeader, 0, buffer, 0, _opusHeader.length);
		System.arraycopy(dataBuffer, 0, buffer, _opusHeader.length, dataRead);
	}
}
