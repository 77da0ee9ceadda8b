/*
 * Pairs an index and a label with a priority so that items can be sorted by priority, while
 * equality and hashing use all three fields.
 */
package app.model;

import androidx.annotation.NonNull;

public class PriorityItem implements Comparable<PriorityItem> {
    private final int index;
    private String label;
    private final int priority;

    public PriorityItem(int index, String label, int priority) {
        this.index = index;
        this.label = label;
        this.priority = priority;
    }

    @Override
    public int compareTo(@NonNull PriorityItem another) {
        // Orders by ascending priority: priorities 2 and 5 give -3, so the item with priority 2
        // sorts first. Two items with equal priority compare as 0 even when their index or label
        // differ and equals returns false.
        return this.priority - another.getPriority();
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof PriorityItem))
            return false;
        PriorityItem other = (PriorityItem) obj;
        if (index != other.index)
            return false;
        if (priority != other.priority)
            return false;
        if (label == null) {
            if (other.label != null)
                return false;
        } else if (!label.equals(other.label))
            return false;
        return true;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String mLabel) {
        this.label = mLabel;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = index;
        // Combines index, label and priority with the multiplier 31, matching the fields that
        // equals checks; a null label contributes 0.
        result = prime * result + ((label == null) ? 0 : label.hashCode());
        result = prime * result + priority;
        return result;
    }
}
