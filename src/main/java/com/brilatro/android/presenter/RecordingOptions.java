package com.brilatro.android.presenter;

import com.brilatro.android.audioengine.AudioEngineTypes;

import java.io.Serializable;
import java.util.UUID;

/**
 * What AudioService records for a task: the task's id, its recording base path (the task's source,
 * kept in the model as modifiedBy) and the encoder (0 legacy AMR, 1 Opus). The builder itself travels
 * in the "recording_details" extra.
 */
public final class RecordingOptions {

    public static final class Builder implements Serializable {
        private UUID taskId;
        private String modifiedBy;
        private int encoder;

        public Builder setTaskId(UUID taskId) {
            this.taskId = taskId;
            return this;
        }

        public Builder setModifiedBy(String modifiedBy) {
            this.modifiedBy = modifiedBy;
            return this;
        }

        public Builder setEncoder(int encoder) {
            this.encoder = encoder;
            return this;
        }

        public UUID getTaskId() {
            return taskId;
        }

        public String getModifiedBy() {
            return modifiedBy;
        }

        /** 1 is Opus; any other value the legacy AMR engine. */
        public AudioEngineTypes.EngineType getEncoderType() {
            return encoder == 1 ? AudioEngineTypes.EngineType.OPUS : AudioEngineTypes.EngineType.LEGACY;
        }
    }

    private RecordingOptions() {
    }
}
