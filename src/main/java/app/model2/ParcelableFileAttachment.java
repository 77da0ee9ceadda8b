/*
 * Makes FileAttachment a Parcelable. writeToParcel flattens its fields, and CREATOR rebuilds an
 * instance through the Parcel constructor, which reads them back in the same order.
 */
package app.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableFileAttachment extends FileAttachment implements Parcelable {

    public ParcelableFileAttachment() {
    }

    /**
     * Writes twelve values in a fixed order that the Parcel constructor must mirror exactly;
     * booleans go out as a byte of 1 or 0, and selected is not written. Adding or reordering a
     * value here without the same change in the reader shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getPath());
        dest.writeString(this.getDisplayName());
        dest.writeString(this.getFileName());
        dest.writeString(this.getUrl());
        dest.writeString(this.getChecksum());
        dest.writeString(this.getRemoteId());
        dest.writeString(this.getTitle());
        dest.writeString(this.getExtension());
        dest.writeLong(this.getSize());
        dest.writeByte((byte) (this.isPending() ? 1 : 0));
        dest.writeString(this.getCaption());
        dest.writeByte((byte) (this.isUploaded() ? 1 : 0));
    }

    /**
     * Reads the values back in write order, and any non-zero byte counts as true. pending takes
     * the parcelled value instead of its default of true, while selected keeps its default of
     * false.
     */
    public ParcelableFileAttachment(Parcel in) {
        this.setPath(in.readString());
        this.setDisplayName(in.readString());
        this.setFileName(in.readString());
        this.setUrl(in.readString());
        this.setChecksum(in.readString());
        this.setRemoteId(in.readString());
        this.setTitle(in.readString());
        this.setExtension(in.readString());
        this.setSize(in.readLong());
        this.setPending(in.readByte() !=0);
        this.setCaption(in.readString());
        this.setUploaded(in.readByte() !=0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static field to rebuild instances; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<ParcelableFileAttachment> CREATOR = new Parcelable.Creator<ParcelableFileAttachment>() {
        @Override
        public ParcelableFileAttachment createFromParcel(Parcel source) {
            return new ParcelableFileAttachment(source);
        }

        @Override
        public ParcelableFileAttachment[] newArray(int size) {
            return new ParcelableFileAttachment[size];
        }
    };
}
