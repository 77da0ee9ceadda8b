package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the session items list: up to six shown columns (value5 holds the date and value6
 * the author of the last task sent for the item, in clients mode), the values of fields without
 * a column (searched, not shown), the item's id, and whether a task was sent for it (ticked).
 */
public class SessionItem {
    private String itemId;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    private String value6;
    private final List<String> labelValues = new ArrayList<>();
    private boolean owned;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue4() {
        return value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public void setValue5(String value5) {
        this.value5 = value5;
    }

    public void setValue6(String value6) {
        this.value6 = value6;
    }

    public String getDate() {
        return value5;
    }

    public String getAuthor() {
        return value6;
    }

    /**
     * Who sent the last task for this item; null when none was sent.
     */
    public String getOwner() {
        return value6;
    }

    public void addValue(String value) {
        if (value != null) {
            labelValues.add(value);
        }
    }

    public List<String> getLabelValues() {
        return labelValues;
    }

    public boolean isSelected() {
        return owned;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }
}
