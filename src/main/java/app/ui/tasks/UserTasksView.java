package app.ui.tasks;

import app.tasks.ModeTask;

/**
 * The screen that creates new tasks: told which kinds (Voice, Now, both or none) the user may
 * create.
 */
public interface UserTasksView {
    void setAccessMode(ModeTask.AccessMode mode);
}
