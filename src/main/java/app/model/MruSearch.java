/*
 * Records a search selection (field id, auth guid, field type, how many times it was selected and
 * when) and carries it through an Android Parcel. The no-argument constructor plus the setters
 * build it in code, and the Parcel constructor rebuilds it for CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class MruSearch implements Parcelable {
    private String fieldId;
    private String authGuid;
    private String fieldType;
    private int selectedCount;
    /**
     * Null after a Parcel round trip, because the Parcel constructor leaves this field unset.
     */
    private Date selectedDate;

    public MruSearch() {
    }

    /**
     * Reads the three strings and the count in the same order that writeToParcel writes them. Any
     * change to one side must be made to the other, or later fields pick up the wrong bytes.
     */
    protected MruSearch(Parcel in) {
        this.fieldId = in.readString();
        this.authGuid = in.readString();
        this.fieldType = in.readString();
        this.selectedCount = in.readInt();
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setAuthGuid(String authGuid) {
        this.authGuid = authGuid;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    @Override
    public String toString() {
        // The text begins with UiMRUSearch rather than the class name, so searches through logs
        // must look for that prefix.
        return "UiMRUSearch{" +
                "fieldId='" + fieldId + '\'' +
                ", authGuid='" + authGuid + '\'' +
                ", fieldType='" + fieldType + '\'' +
                ", selectedCount=" + selectedCount +
                ", selectedDate=" + selectedDate +
                '}';

    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The selected date is not written to the parcel.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fieldId);
        dest.writeString(this.authGuid);
        dest.writeString(this.fieldType);
        dest.writeInt(this.selectedCount);
    }

    public static final Parcelable.Creator<MruSearch> CREATOR = new Parcelable.Creator<MruSearch>() {
        @Override
        public MruSearch createFromParcel(Parcel source) {
            return new MruSearch(source);
        }

        @Override
        public MruSearch[] newArray(int size) {
            return new MruSearch[size];
        }
    };
}
