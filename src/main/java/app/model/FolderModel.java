package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The type Folder model.
 */
public class FolderModel implements Parcelable {
    private UUID guid;
    private String company;
    private int count;
    private String name;
    private boolean isDefault;
    private boolean isStaticFolder;

    /**
     * Instantiates a new Folder model.
     *
     * @param id           the id
     * @param company      the company
     * @param count        the count
     * @param name         the name
     * @param isDefault    the is default
     * @param isStaticFolder the folder type
     */
    public FolderModel(
            UUID id,
            String company,
            int count,
            String name,
            boolean isDefault,
            boolean isStaticFolder
    ) {
        this.guid = id;
        this.company = company;
        this.count = count;
        this.name = name;
        this.isDefault = isDefault;
        this.isStaticFolder = isStaticFolder;
    }

    /**
     * Gets count.
     *
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public UUID getGuid() {
        return guid;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Is default boolean.
     *
     * @return the boolean
     */
    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Fixed folder boolean.
     *
     * @return the boolean
     */
    public boolean isStaticFolder() {
        return isStaticFolder;
    }




    @Override
    public boolean equals(Object folderModel) {
        // Only an exact FolderModel matches, so subclasses are never equal to it. Two null
        // guids are equal to each other.
        return folderModel != null
                && folderModel.getClass() == FolderModel.class
                && (getGuid() == null
                        ? ((FolderModel)folderModel).getGuid() == null
                        : getGuid().equals(((FolderModel)folderModel).getGuid()));
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }


    @Override
    public int hashCode() {
        // A null guid hashes to 0. This agrees with equals, which compares only guids.
        return guid != null ? guid.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "FolderModel{" +
                "mGuid=" + guid +
                ", mCompany='" + company + '\'' +
                ", mCount=" + count +
                ", mName='" + name + '\'' +
                ", mDefault=" + isDefault +
                ", mStaticFolder=" + isStaticFolder +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, because the parcel holds no
     * field names. A null guid is written as a null string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guid != null ? this.guid.toString() : null);
        dest.writeString(this.company);
        dest.writeInt(this.count);
        dest.writeString(this.name);
        dest.writeByte((byte) (this.isDefault ? 1 : 0));
        dest.writeByte((byte) (this.isStaticFolder ? 1 : 0));
    }

    protected FolderModel(Parcel in) {
        String guidString = in.readString();
        // A null or empty string reads back as a null guid. Any other value must be valid UUID
        // text, or UUID.fromString throws.
        this.guid = TextUtils.isEmpty(guidString) ? null : UUID.fromString(guidString);
        this.company = in.readString();
        this.count = in.readInt();
        this.name = in.readString();
        // Booleans travel as one byte, and any non-zero byte reads back as true.
        this.isDefault = in.readByte() != 0;
        this.isStaticFolder = in.readByte() != 0;
    }

    public static final Parcelable.Creator<FolderModel> CREATOR = new Parcelable.Creator<FolderModel>() {
        @Override
        public FolderModel createFromParcel(Parcel source) {
            return new FolderModel(source);
        }

        @Override
        public FolderModel[] newArray(int size) {
            return new FolderModel[size];
        }
    };
}
