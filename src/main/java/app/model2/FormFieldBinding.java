/*
 * Ties a labelled form field to its display order and its required and visible flags, all fixed by
 * the constructor. An optional constraint can be set later.
 */
package app.model2;

public class FormFieldBinding {

    private String id;
    private String label;
    /**
     * This is a boxed Integer, so a caller may pass null for order, and getOrder then returns
     * null.
     */
    private Integer order;
    private boolean required;
    private boolean visible;
    private RecentSearch constraint;

    public FormFieldBinding(String label, Integer order, boolean required, boolean visible) {
        this.label = label;
        this.order = order;
        this.required = required;
        this.visible = visible;
    }

    public String getId() {
        return id;
    }

    public RecentSearch getConstraint() {
        return constraint;
    }

    public Integer getOrder() {
        return order;
    }

    public String getLabel() {
        return label;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setConstraint(RecentSearch constraint) {
        this.constraint = constraint;
    }
}
