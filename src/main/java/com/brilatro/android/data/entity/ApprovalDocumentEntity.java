/*
 * Gson model of one downloaded approval document, filled from the JSON keys FileGuid, FileName,
 * FileData and FileSize. It has getters and no setters, so its values come from deserialization;
 * fileData must be Base64-decoded to get the file's bytes.
 */
package com.brilatro.android.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One document of an approval, as downloaded: FileData holds the file's bytes in Base64.
 */
public class ApprovalDocumentEntity {

    @Expose
    @SerializedName("FileGuid")
    private String fileGuid;
    @Expose
    @SerializedName("FileName")
    private String fileName;
    @Expose
    @SerializedName("FileData")
    private String fileData;
    /**
     * A primitive long, so a response without FileSize leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("FileSize")
    private long fileSize;

    public String getFileGuid() {
        return fileGuid;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileData() {
        return fileData;
    }

    public long getFileSize() {
        return fileSize;
    }
}
