/*
 * Carries an attachment's id, title, type, local path, GUID, size and file data. Gson's
 * SerializedName maps fileGuid, fileData and fileSize to the JSON keys FileGuid, FileData and
 * FileSize.
 */
package app.model2;

public class Attachment {

    /**
     * id, title and type are written only through setters and read only by toString.
     */
    private String id;
    private String title;
    private String type;
    private String filePath;
    @com.google.gson.annotations.SerializedName("FileGuid")
    private String fileGuid;
    @com.google.gson.annotations.SerializedName("FileData")
    private String fileData;
    @com.google.gson.annotations.SerializedName("FileSize")
    private long fileSize;

    public String getFileData() {
        return fileData;
    }

    public String getFileGuid() {
        return fileGuid;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DownloadAttachment{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                '}';
    }
}
