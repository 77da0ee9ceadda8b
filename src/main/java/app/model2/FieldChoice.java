/*
 * Describes one selectable choice of a field: its id, stored value, shown label, an attached rule,
 * an expiry time and whether it starts selected. All fields are wrapper or object types with no
 * defaults, so each reads null until it is set.
 */
package app.model2;

import java.util.Date;

public class FieldChoice {

    private Long choiceId;
    private String value;
    private String label;
    private RecentSearch rule;
    private Date expiresAt;
    /**
     * This is Boolean rather than boolean, so null is a third state distinct from FALSE, and
     * callers that unbox it must check for null first.
     */
    private Boolean defaultSelected;

    public String getLabel() {
        return label;
    }

    public Boolean getDefaultSelected() {
        return defaultSelected;
    }

    public Long getChoiceId() {
        return choiceId;
    }

    public String getValue() {
        return value;
    }

    public RecentSearch getRule() {
        return rule;
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDefaultSelected(Boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public void setChoiceId(Long choiceId) {
        this.choiceId = choiceId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setRule(RecentSearch rule) {
        this.rule = rule;
    }

    public void setExpiresAt(Date expiresAt) {
        this.expiresAt = expiresAt;
    }
}
