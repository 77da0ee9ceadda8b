/*
 * Holds one approval document as plain mutable state, with a getter and setter per field and no
 * checks. A new instance has a null id, title, type, path and date, a size of 0, and reads as
 * unread until set otherwise.
 */
package approval;

import java.util.Date;

/**
 * A document of an approval request: the server's id and texts, and where it was stored once
 * fetched and whether it has been read.
 */
public class ApprovalAttachment {

    private String id;
    private Date modifiedDate;
    private String title;
    private String type;
    /**
     * Null until the document has been stored locally. Nothing here checks that the path exists.
     */
    private String filePath;
    /**
     * Stays 0 until it is set. Nothing here ties it to the file at filePath.
     */
    private long fileSize;
    private boolean hasDocumentBeenRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public boolean getHasDocumentBeenRead() {
        return hasDocumentBeenRead;
    }

    public void setHasDocumentBeenRead(boolean hasDocumentBeenRead) {
        this.hasDocumentBeenRead = hasDocumentBeenRead;
    }
}
