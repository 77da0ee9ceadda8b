package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What a task started from a session item takes along: the item's values for the task's fields
 * (by mapped field name), its values for the title fields, the session's code and the item's id.
 */
public class SessionValues implements Parcelable {
    private final HashMap<String, String> fieldMap;
    private final ArrayList<CodedValue> recordList;
    private final String parentName;
    private final String defaultValue;

    public SessionValues(HashMap<String, String> fieldMap, ArrayList<CodedValue> recordList,
            String parentName, String defaultValue) {
        this.fieldMap = fieldMap;
        this.recordList = recordList;
        this.parentName = parentName;
        this.defaultValue = defaultValue;
    }

    @SuppressWarnings("unchecked")
    protected SessionValues(Parcel in) {
        fieldMap = (HashMap<String, String>) in.readSerializable();
        recordList = in.createTypedArrayList(CodedValue.CREATOR);
        parentName = in.readString();
        defaultValue = in.readString();
    }

    public HashMap<String, String> getFieldMap() {
        return fieldMap;
    }

    public ArrayList<CodedValue> getRecordList() {
        return recordList;
    }

    /** The code of the session. */
    public String getParentName() {
        return parentName;
    }

    /** The id of the session item. */
    public String getDefaultValue() {
        return defaultValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(fieldMap);
        dest.writeTypedList(recordList);
        dest.writeString(parentName);
        dest.writeString(defaultValue);
    }

    public static final Creator<SessionValues> CREATOR = new Creator<SessionValues>() {
        @Override
        public SessionValues createFromParcel(Parcel in) {
            return new SessionValues(in);
        }

        @Override
        public SessionValues[] newArray(int size) {
            return new SessionValues[size];
        }
    };
}
