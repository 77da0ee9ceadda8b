/*
 * A mutable holder of five strings, filled through setters or read back from a Parcel. The Parcel
 * constructor and writeToParcel must list the fields in the same order, and compareTo orders by
 * name alone, ignoring case.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * A work type as the IWR screen lists it: a name, the session and form it is for, and the
 * workflow and priority ids chosen for it. Sorted by name; kept across screen state as a Parcelable.
 */
public class WorkType2 implements Comparable<WorkType2>, Parcelable {
    private String name;
    private String sessionId;
    private String formName;
    private String workflowId;
    private String priorityId;

    public WorkType2() {
    }

    /**
     * Reads name, sessionId, formName, workflowId and priorityId in exactly the order
     * writeToParcel writes them. Changing one order without the other shifts every later value
     * into the wrong field.
     */
    protected WorkType2(Parcel in) {
        name = in.readString();
        sessionId = in.readString();
        formName = in.readString();
        workflowId = in.readString();
        priorityId = in.readString();
    }

    public static final Creator<WorkType2> CREATOR = new Creator<WorkType2>() {
        @Override
        public WorkType2 createFromParcel(Parcel in) {
            return new WorkType2(in);
        }

        @Override
        public WorkType2[] newArray(int size) {
            return new WorkType2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(sessionId);
        dest.writeString(formName);
        dest.writeString(workflowId);
        dest.writeString(priorityId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(@NonNull WorkType2 another) {
        if (name == null) {
            return another.name == null ? 0 : -1;
        }
        return another.name == null ? 1 : name.compareToIgnoreCase(another.name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public void setWorkflowId(String workflowId) {
        this.workflowId = workflowId;
    }

    public String getPriorityId() {
        return priorityId;
    }

    public void setPriorityId(String priorityId) {
        this.priorityId = priorityId;
    }
}
