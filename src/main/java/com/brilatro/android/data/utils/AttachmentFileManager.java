package com.brilatro.android.data.utils;

import android.util.Base64;

import com.brilatro.android.data.entity.ApprovalAttachmentEntity;
import com.brilatro.android.data.entity.ApprovalDocumentEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import approval.ApprovalAttachment;

/**
 * The files of approval documents: a fetched document is written to the approval folder, and the
 * files of documents no longer needed are deleted.
 */
public class AttachmentFileManager {

    private final FileUtils fileUtils;

    public AttachmentFileManager(FileUtils fileUtils) {
        this.fileUtils = fileUtils;
    }

    /**
     * Writes the document's Base64 content to the approval folder, named by the requested
     * document's id and the document's file name.
     *
     * @return the written file's path
     * @throws IOException if it cannot be written
     */
    public String download(ApprovalDocumentEntity document, ApprovalAttachment request) throws IOException {
        File folder = new File(fileUtils.getApprovalDirectory());
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        File file = new File(folder, request.getId() + "_" + new File(document.getFileName()).getName());
        byte[] content = Base64.decode(document.getFileData(), Base64.DEFAULT);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file.getPath();
    }

    /** Deletes the stored file of each document that has one. */
    public void deleteFiles(List<ApprovalAttachmentEntity> attachments) {
        for (ApprovalAttachmentEntity attachment : attachments) {
            if (attachment.getFilePath() != null) {
                fileUtils.deleteFile(attachment.getFilePath());
            }
        }
    }
}
