/*
 * Holds one workflow step option, made up of an id, a title and a type string, and makes it
 * parcelable so ApprovalTask can carry a typed list of them. writeToParcel and the Parcel
 * constructor handle the three strings in one fixed order. CREATOR rebuilds instances and is what
 * ApprovalTask passes to createTypedArrayList.
 */
package app.approval;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkflowStepOption implements Parcelable {

    private String optionId;

    private String optionTitle;

    private String optionType;

    public String getOptionId() {
        return optionId;
    }

    public String getOptionTitle() {
        return optionTitle;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionId(final String optionId) {
        this.optionId = optionId;
    }

    public void setOptionTitle(final String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public void setOptionType(final String optionType) {
        this.optionType = optionType;
    }

    @Override
    public String toString() {
        return "UiWorkflowStepOption{" +
                "id='" + optionId + '\'' +
                ", title='" + optionTitle + '\'' +
                ", workflowStepOptionType='" + optionType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null through, so any of the three strings may be null.
        dest.writeString(this.optionId);
        dest.writeString(this.optionTitle);
        dest.writeString(this.optionType);
    }

    public WorkflowStepOption() {
    }

    /**
     * Must read in the order writeToParcel writes: id, title, type.
     */
    protected WorkflowStepOption(Parcel in) {
        this.optionId = in.readString();
        this.optionTitle = in.readString();
        this.optionType = in.readString();
    }

    public static final Parcelable.Creator<WorkflowStepOption> CREATOR = new Parcelable.Creator<WorkflowStepOption>() {
        @Override
        public WorkflowStepOption createFromParcel(Parcel source) {
            return new WorkflowStepOption(source);
        }

        @Override
        public WorkflowStepOption[] newArray(int size) {
            return new WorkflowStepOption[size];
        }
    };
}
