/*
 * Carries descriptive data about one document: its file name, MIME type, creation time, source URL
 * and description. These are plain mutable fields with no checks, and each stays null until its
 * setter runs.
 */
package app.model2;

import java.util.Date;

public class DocumentInfo {

    private String fileName;
    private String mimeType;
    /**
     * java.util.Date is mutable, and the setter and getter hand over the same object, so changing
     * that Date elsewhere also changes this record.
     */
    private Date createdAt;
    private String sourceUrl;
    private String description;

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getDescription() {
        return description;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
