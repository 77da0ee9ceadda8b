package app.model;

import java.util.Objects;

/**
 * The priority chosen for a task in its profile: the priority's GUID, name and colour, and whether
 * it asks for a due date (set with setDateSet, read with isEnabled). Two are equal when GUID and
 * name are.
 */
public class Attachment {

    private final String guid;
    private final String name;
    private String color;
    private boolean dateSet;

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
    public boolean isEnabled() {
        return dateSet;
    }

    public void setDateSet(boolean dateSet) {
        this.dateSet = dateSet;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Attachment that = (Attachment) o;
        return Objects.equals(guid, that.guid) && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(guid, name);
    }
}
