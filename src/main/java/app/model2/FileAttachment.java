/*
 * Describes one attached file: where it lives locally and remotely, its names, size, checksum and
 * caption, and flags for pending, uploaded and selected states. Apart from the one derived name,
 * every method reads or writes a single field without checks.
 */
package app.model2;

import androidx.annotation.Nullable;

public class FileAttachment {

    private String path;
    private String fileName;
    private String title;
    private String extension;
    private String displayName;
    private String url;
    private String checksum;
    private long size;

    /**
     * Starts true, so a new attachment counts as pending until clearPending or setPending(false)
     * runs.
     */
    private boolean pending = true;

    private String remoteId;
    private boolean uploaded;

    private String caption;
    /**
     * It is not written when the subclass is parcelled, so a copy rebuilt from a Parcel reads
     * false here.
     */
    private boolean selected = false;

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Has the same effect as setPending(false).
     */
    public void clearPending() {
        this.pending = false;
    }

    public String getTitle() {
        return title;
    }

    public String getExtension() {
        return extension;
    }

    public String getFileName() {
        return fileName;
    }

    public String getChecksum() {
        return checksum;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns null if fileName is null, and fileName unchanged if extension is null. Otherwise it
     * removes every occurrence of a dot plus the lowercased extension and trims the result. The
     * match is case-sensitive: "Report.pdf" with extension "PDF" gives "Report", while
     * "Report.PDF" comes back unchanged.
     */
    @Nullable
    public String getNameWithoutExtension() {
        if(this.fileName==null){
            return null;
        }else if(this.extension==null){
            return this.fileName;
        }else{
            return this.fileName.replace("."+this.extension.toLowerCase(), "").trim();
        }
    }

    public String getPath() {
        return path;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public String getCaption() {
        return caption;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
