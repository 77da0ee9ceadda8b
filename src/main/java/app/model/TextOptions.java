/*
 * Holds a label, a value and enabled and visible flags, all fixed at construction. There are no
 * setters, so changing any of them means making a new instance.
 */
package app.model;

public class TextOptions {

  private String label;
  private String value;
  private boolean enabled;
  private boolean visible;

  public TextOptions(String label, String value, boolean enabled, boolean visible) {
    this.label = label;
    this.value = value;
    this.enabled = enabled;
    this.visible = visible;
  }
  public String getValue() {
    return value;
  }

  public String getLabel() {
    return label;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isVisible() {
    return visible;
  }
}
