package app.support;

import android.text.TextUtils;

import app.model.TaskModel;

/**
 * Says whether the user may change a task or only look at it. A task someone has locked (the
 * list shows it with a padlock and the locker's name) opens read-only; any other task can be
 * changed. The screens ask under several names; all give the same answer.
 */
public final class AccessHelper {

    private AccessHelper() {
    }

    public static boolean canEdit(TaskModel task) {
        return task != null && TextUtils.isEmpty(task.getRevision());
    }

    public static boolean hasAccess(TaskModel task) {
        return canEdit(task);
    }

    public static boolean isEditable(TaskModel task) {
        return canEdit(task);
    }
}
