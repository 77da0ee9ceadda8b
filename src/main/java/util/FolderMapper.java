package util;

import com.brilatro.android.data.entity.FolderEntity;
import com.brilatro.android.data.entity.TaskEntity;

import java.util.UUID;

/**
 * Which of the four default folders holds a local task in a given state: drafts for unsent and
 * draft tasks, the outbox while a task is being sent or has failed to send, work in progress once
 * the server has it, completed when it is done.
 */
public final class FolderMapper {

    private FolderMapper() {
    }

    /**
     * @return the folder guid as a string, or null for a missing or unknown state
     */
    public static String folderGuidForState(String state) {
        UUID folder = null;
        if (state != null) {
            if (matches(state, TaskEntity.StateGuid.UNSENT) || matches(state, TaskEntity.StateGuid.DRAFT)) {
                folder = FolderEntity.DefaultGuid.DRAFTS;
            } else if (matches(state, TaskEntity.StateGuid.SEND) || matches(state, TaskEntity.StateGuid.QUEUED)
                    || matches(state, TaskEntity.StateGuid.FAILED) || matches(state, TaskEntity.StateGuid.NETWORK_FAILED)) {
                folder = FolderEntity.DefaultGuid.OUTBOX;
            } else if (matches(state, TaskEntity.StateGuid.SENT) || matches(state, TaskEntity.StateGuid.PENDING)
                    || matches(state, TaskEntity.StateGuid.IN_PROGRESS)) {
                folder = FolderEntity.DefaultGuid.WORK_IN_PROGRESS;
            } else if (matches(state, TaskEntity.StateGuid.COMPLETE)) {
                folder = FolderEntity.DefaultGuid.COMPLETED;
            }
        }
        return folder == null ? null : folder.toString();
    }

    private static boolean matches(String state, UUID guid) {
        return guid.toString().equalsIgnoreCase(state);
    }
}
