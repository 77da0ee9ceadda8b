package app.model;

public class LabelledCode {
  private final Integer code;
  private final String label;

  // key and format are accepted but not stored
  public LabelledCode(String key, String format, Integer code, String label) {
    this.code = code;
    this.label = label;
  }

  public Integer getCode() {
    return this.code;
  }

  public String getLabel() {
    return this.label;
  }
}
