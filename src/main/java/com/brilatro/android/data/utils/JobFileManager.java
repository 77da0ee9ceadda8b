package com.brilatro.android.data.utils;

import java.io.File;
import java.io.IOException;

import app.model2.Attachment;

/**
 * Where a downloaded task attachment is kept: in the attachment folder, under its file name.
 */
public class JobFileManager {

    private final FileUtils fileUtils;

    public JobFileManager(FileUtils fileUtils) {
        this.fileUtils = fileUtils;
    }

    /**
     * @return the path for the attachment's file, its folder created
     * @throws IOException if the folder cannot be created
     */
    public String resolve(Attachment attachment, String fileName) throws IOException {
        File folder = new File(fileUtils.getAttachmentDirectory());
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        return new File(folder, fileName).getPath();
    }
}
