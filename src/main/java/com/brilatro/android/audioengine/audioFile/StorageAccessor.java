/*
 * Creates, checks for and deletes files inside the BrilaTro folder, and hands out read-write
 * RandomAccessFile streams wrapped in StreamAccessor.
 */
package com.brilatro.android.audioengine.audioFile;

import com.brilatro.android.audioengine.audioFile.utils.Constants;
import com.brilatro.android.audioengine.audioFile.utils.IStorageAccessor;
import com.brilatro.android.audioengine.audioFile.utils.IStreamAccessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * All paths are relative to a "BrilaTro" directory under Constants.ROOT_DIR.
 */
public class StorageAccessor implements IStorageAccessor {

	@Override
	public IStreamAccessor openFile(String filePath)
			throws FileNotFoundException {
		
		File root = new File(Constants.ROOT_DIR, "BrilaTro");
		File file = new File(root, filePath);

		if (!fileExists(filePath)) {
			if (!root.exists()) {
				// mkdir makes only this last folder, so Constants.ROOT_DIR must already exist.
				root.mkdir();
			}

			try {
				file.createNewFile();
			} catch (IOException e) {
				// A failure here is only printed; opening in rw mode then either creates the file
				// itself or throws FileNotFoundException.
				e.printStackTrace();
			}
		}

		return new StreamAccessor(new RandomAccessFile(file, "rw"));
	}

	@Override
	public boolean fileExists(String filePath) {
		
		boolean ret = false;

		File root = new File(Constants.ROOT_DIR, "BrilaTro");

		if (!root.exists()) {
			// With no folder, the answer is false and the file path is never checked.
			ret = false;
		} else {
			File file = new File(root, filePath);

			ret = file.exists();
		}

		return ret;
	}

	@Override
	public void deleteFile(String filePath) {

		File root = new File(Constants.ROOT_DIR, "BrilaTro");

		// Nothing happens when the folder is missing, and the result of delete is ignored.
		if (root.exists()) {

			File file = new File(root, filePath);

			file.delete();
		}
	}
}
