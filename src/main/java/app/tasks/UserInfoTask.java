package app.tasks;

import events.TaskEventBus;
import task.Provider;
import app.task.TaskExecutor;

public class UserInfoTask extends UseCase {

    public UserInfoTask(TaskExecutor taskExecutor, Provider provider) {
        super(taskExecutor, provider);
    }

    @Override
    protected ha.e_2 createObservable() {
        // All instances observe the single TaskEventBus instance and share its events.
        return TaskEventBus.getInstance().toObservable();
    }
}
