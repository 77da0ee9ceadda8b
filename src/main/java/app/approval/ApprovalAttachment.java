/*
 * Holds one approval attachment's metadata and local file details, and lets Android pass it
 * between components as a Parcel. writeToParcel and the Parcel constructor must handle the seven
 * fields in the same order, with the date carried as a long and the read flag as an int. CREATOR
 * rebuilds instances from that stream.
 */
package app.approval;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ApprovalAttachment implements Parcelable {

    private String attachmentId;

    private Date modifiedDate;

    private String title;

    private String type;

    private String filePath;

    private long fileSize;

    private boolean read;

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isRead() {
        return read;
    }

    public void setFilePath(final String filePath) {
        this.filePath = filePath;
    }

    public void setFileSize(final long fileSize) {
        this.fileSize = fileSize;
    }

    public void setRead(final boolean read) {
        this.read = read;
    }

    public void setAttachmentId(final String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setModifiedDate(final Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "UiApprovalAttachment{" +
                "id='" + attachmentId + '\'' +
                ", modifiedDate=" + modifiedDate +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                ", hasDocumentBeenRead=" + read +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.attachmentId);
        // Stores the date as epoch milliseconds, with -1 standing for null. A Date whose getTime()
        // is exactly -1 therefore comes back as null.
        dest.writeLong(this.modifiedDate != null ? this.modifiedDate.getTime() : -1);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.filePath);
        dest.writeLong(this.fileSize);
        // The flag goes out as an int: 1 for true, 0 for false.
        dest.writeInt(this.read ? 1 : 0);
    }

    public ApprovalAttachment() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reordering either side
     * shifts every later value into the wrong field or type.
     */
    protected ApprovalAttachment(Parcel in) {
        this.attachmentId = in.readString();
        long tmpModifiedDate = in.readLong();
        // Reverses the -1 marker: -1 gives null, and any other value, such as 0, gives a Date at
        // that millisecond.
        this.modifiedDate = tmpModifiedDate == -1 ? null : new Date(tmpModifiedDate);
        this.title = in.readString();
        this.type = in.readString();
        this.filePath = in.readString();
        this.fileSize = in.readLong();
        // Only 1 reads as true; any other int reads as false.
        this.read = in.readInt() == 1;
    }

    /**
     * ApprovalTask passes this to createTypedArrayList to rebuild its attachment list, so each
     * element goes through the Parcel constructor above.
     */
    public static final Parcelable.Creator<ApprovalAttachment> CREATOR = new Parcelable.Creator<ApprovalAttachment>() {
        @Override
        public ApprovalAttachment createFromParcel(Parcel source) {
            return new ApprovalAttachment(source);
        }

        @Override
        public ApprovalAttachment[] newArray(int size) {
            return new ApprovalAttachment[size];
        }
    };
}
