/*
 * Escalation kinds with fixed integer codes 0 to 3; getType maps an int back to a kind.
 */
package com.brilatro.android.domain.models;

public enum EscalateType {
  None(0),
  SetDate(1),
  WithinPeriod(2),
  PromptedDate(3);

  private final int value;

  EscalateType(int value) {
    this.value = value;
  }

  /**
   * Scans the four members in turn. For example, 2 gives WithinPeriod, while 4 or -1 throws
   * IllegalArgumentException.
   */
  public static EscalateType getType(int mode) {
    for (EscalateType member : EscalateType.values()) {
      if (member.value == mode) {
        return member;
      }
    }
    throw new IllegalArgumentException("EscalateType not found");
  }

  public int getValue() {
    return value;
  }
}
