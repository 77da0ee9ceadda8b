/*
 * Forwards reads, writes, seeks and length queries to an IStreamAccessor that the storage accessor
 * supplies. openStream or newStream must run first, because every forwarding call uses that
 * accessor. The static helpers add or strip the .data extension on file names.
 */
package com.brilatro.android.audioengine.audioFile;

import com.brilatro.android.audioengine.audioFile.utils.IDataStream;
import com.brilatro.android.audioengine.audioFile.utils.IStorageAccessor;
import com.brilatro.android.audioengine.audioFile.utils.IStreamAccessor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class DataStream implements IDataStream {
	private IStorageAccessor _storageAccessor;
	private IStreamAccessor _stream;
	private long _position;

	public static final String EXTENSION = ".data";

	public DataStream() {
		this(new StorageAccessor());
	}

	public DataStream(IStorageAccessor storageAccessor) {
		_storageAccessor = storageAccessor;
	}

	public int read() throws IOException {
		return _stream.read();
	}

	@Override
	public int read(byte[] buffer, int offset, int count) throws IOException {
		return _stream.read(buffer, offset, count);
	}

	@Override
	public void write(byte[] bufferToAdd) throws IOException {
		_stream.write(bufferToAdd, 0, bufferToAdd.length);
	}

	@Override
	public void seek(long position) throws IOException {
		_stream.seek(position);
	}

	public void openStream(String fileName) throws FileNotFoundException {
		_stream = _storageAccessor.openFile(fileName);
	}

	/**
	 * Makes the same call as openStream; with StorageAccessor, both create the file when it is
	 * missing.
	 */
	public void newStream(String fileName) throws FileNotFoundException {
		_stream = _storageAccessor.openFile(fileName);
	}

	public void deleteStream(String fileName) {

		// A missing file is left alone, so a second delete of the same name does nothing.
		if (_storageAccessor.fileExists(fileName)) {
			_storageAccessor.deleteFile(fileName);
		}
	}

	public void closeStream() throws IOException {
		_stream.close();
	}

	/**
	 * This position is a separate field; it neither reads nor moves the accessor's file pointer.
	 */
	public long getPosition() {
		return _position;
	}

	public void setPosition(long position) {
		_position = position;
	}

	@Override
	public long getLength() throws IOException {
		return _stream.getLength();
	}

	/**
	 * Example: "rec" becomes "rec.data", and "rec.data" is returned unchanged.
	 */
	public static String addExtension(String filePath) {
		return !filePath.endsWith(EXTENSION) ? filePath.concat(EXTENSION)
				: filePath;
	}

	/**
	 * Only the trailing .data is removed, so "a.data.data" becomes "a.data".
	 */
	public static String removeExtension(String fileName) {
		return fileName.endsWith(EXTENSION) ? fileName.substring(0, fileName
				.lastIndexOf(EXTENSION)) : fileName;
	}
}
