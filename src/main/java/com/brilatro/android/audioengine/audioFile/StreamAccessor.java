/*
 * Wraps one RandomAccessFile so the stream interface can read, write, seek, resize it and report
 * its length and pointer. Each call goes straight to that file, so reads and writes move the same
 * shared pointer.
 */
package com.brilatro.android.audioengine.audioFile;

import com.brilatro.android.audioengine.audioFile.utils.Constants;
import com.brilatro.android.audioengine.audioFile.utils.IStreamAccessor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class StreamAccessor implements IStreamAccessor {

	private RandomAccessFile _stream;

	public StreamAccessor(RandomAccessFile stream) {
		_stream = stream;
	}

	@Override
	public void open(String fileName) throws IOException {

		File root = new File(Constants.ROOT_DIR, "BrilaTro");

		if (!root.exists()) {
			// mkdirs also creates any missing parent folders, unlike the mkdir call in
			// StorageAccessor.openFile.
			root.mkdirs();
		}

		File file = new File(root, fileName);

		if (!file.exists()) {
			file.createNewFile();
		}

		// Replaces the wrapped file with this newly opened one.
		_stream = new RandomAccessFile(file, "rw");
	}

	@Override
	public int read() throws IOException {
		return _stream.read();
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		return _stream.read(buffer);
	}

	@Override
	public int read(byte[] buffer, int offset, int count) throws IOException {
		return _stream.read(buffer, offset, count);
	}

	@Override
	public void seek(long position) throws IOException {
		_stream.seek(position);
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException {
		_stream.write(buffer, offset, count);
	}

	@Override
	public long getLength() throws IOException {
		return _stream.length();
	}

	@Override
	public void setLength(long value) throws IOException {
		// Shrinking cuts off the bytes past the new length; growing adds bytes whose content is
		// not defined.
		_stream.setLength(value);
	}

	@Override
	public long getPosition() throws IOException {
		return _stream.getFilePointer();
	}

	@Override
	public void setPosition(long value) throws IOException {
		// Works the same as seek, since the position is the file pointer.
		_stream.seek(value);
	}

	@Override
	public void close() throws IOException {
		_stream.close();
	}
}
