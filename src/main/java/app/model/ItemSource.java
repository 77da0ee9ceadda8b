package app.model;

/**
 * Exactly one of record or key is set, depending on the constructor. The other stays null.
 */
public class ItemSource {
  // 0 when built from a record, 1 when built from a key
  private final int kind;
  private TimestampedRecord record;
  private String key;

  public ItemSource(TimestampedRecord record) {
    this.record = record;
    this.kind = 0;
  }

  public ItemSource(String key) {
    this.key = key;
    this.kind = 1;
  }

  public String getKey() {
    return key;
  }

  public int getKind() {
    return this.kind;
  }

  public TimestampedRecord getRecord() {
    return record;
  }
}
