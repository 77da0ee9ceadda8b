/*
 * Declares a byte stream over a named file: open or create it, read single bytes or ranges, write
 * arrays, query length and position, seek, close it and delete it.
 */
package com.brilatro.android.audioengine.audioFile.utils;

import java.io.FileNotFoundException;
import java.io.IOException;

public interface IDataStream {

	void openStream(String filename) throws FileNotFoundException;
	void newStream(String filename) throws FileNotFoundException;

	void write(byte[] data) throws IOException;
    int read() throws IOException;
	int read(byte[] buff, int offset, int len) throws IOException;
	
	long getLength() throws IOException;
	long getPosition();
	void seek(long offset) throws IOException;
	void setPosition(long position);

	void closeStream() throws IOException;

	void deleteStream(String fileName);

}
