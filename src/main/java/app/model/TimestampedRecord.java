/*
 * Holds a timestamp, name, code, note and a deleted flag, and carries them across an Android
 * Parcel. markDeleted and markActive switch the flag in place. The Parcel constructor reads the
 * fields in the order that writeToParcel writes them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class TimestampedRecord implements Parcelable {
    private Date timestamp;
    private String name;
    private String code;
    private String note;
    private boolean deleted;

    public TimestampedRecord() {
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void markDeleted() {
        this.deleted = true;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void markActive() {
        this.deleted = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calls getTime on the timestamp, so the timestamp must be set before parceling or this
        // throws NullPointerException; only the milliseconds are written.
        dest.writeLong(this.timestamp.getTime());
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.note);
        // One byte holds the flag, and any nonzero byte reads back as deleted.
        dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
    }

    protected TimestampedRecord(Parcel in) {
        // Builds a new Date from the milliseconds; for example, 0 gives the epoch instant. The
        // reader never gets a null timestamp.
        this.timestamp = new Date(in.readLong());
        this.name = in.readString();
        this.code = in.readString();
        this.note = in.readString();
        this.deleted = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TimestampedRecord> CREATOR = new Parcelable.Creator<TimestampedRecord>() {
        @Override
        public TimestampedRecord createFromParcel(Parcel source) {
            return new TimestampedRecord(source);
        }

        @Override
        public TimestampedRecord[] newArray(int size) {
            return new TimestampedRecord[size];
        }
    };
}
