package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * The priority chosen for a task in its profile: the priority's GUID, name and colour, and whether
 * it asks for a due date (set with setDueBy, read with isDueBy). Two are equal when GUID and
 * name are. Parcelable, so the profile form keeps its priority list across a restart.
 */
public class Attachment implements Parcelable {

    private final String guid;
    private final String name;
    private String color;
    private boolean dueBy;

    public Attachment(String guid, String name) {
        this.guid = guid;
        this.name = name;
    }

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /** True when the priority asks for a due date. */
    public boolean isDueBy() {
        return dueBy;
    }

    public void setDueBy(boolean dueBy) {
        this.dueBy = dueBy;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Attachment that = (Attachment) o;
        // GUIDs are the same value in any case.
        return (guid == null ? that.guid == null : guid.equalsIgnoreCase(that.guid)) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(guid == null ? null : guid.toLowerCase(java.util.Locale.ROOT), name);
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            Attachment attachment = new Attachment(in.readString(), in.readString());
            attachment.color = in.readString();
            attachment.dueBy = in.readByte() != 0;
            return attachment;
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(guid);
        dest.writeString(name);
        dest.writeString(color);
        dest.writeByte((byte) (dueBy ? 1 : 0));
    }
}
