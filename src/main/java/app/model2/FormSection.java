package app.model2;

import java.util.Date;
import java.util.UUID;

/**
 * A parent a task can be filed under (a client, a case), as the profile's parent picker lists it.
 * selectedDate is when the user last picked it.
 */
public class FormSection {

    /** The all-zero GUID, standing for "none chosen". */
    public static final UUID DEFAULT_UUID = new UUID(0L, 0L);

    private String parentId;
    private String parentName;
    private Date selectedDate;

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /** The parent's name, as getParentName gives it. */
    public String getName() {
        return parentName;
    }

    /** Sets the parent's name. */
    public void setName(String name) {
        this.parentName = name;
    }

    /** The section has one name: the display name is the parent's name. */
    public void setDisplayName(String displayName) {
        this.parentName = displayName;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
    }
}
