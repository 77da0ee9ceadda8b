/*
 * Three task kinds, each paired with a fixed int value.
 */
package com.brilatro.android.domain.models.form;

public enum  TaskType {
    VoiceOutsourced(0),
    Voice(1),
    Now(2);

    private final int value;
    TaskType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Indexes values() by ordinal, not by the value field. For example, 0 and 1 both return Voice,
     * 2 returns Now, and anything outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    public static TaskType getTaskType(int value){
        switch (TaskType.values()[value]){
            case Now :
                return TaskType.Now;

            default:
                return TaskType.Voice;
        }

    }
}
