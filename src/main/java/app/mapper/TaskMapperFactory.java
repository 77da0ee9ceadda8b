package app.mapper;

import mapper.TaskMapper;

/**
 * Builds the TaskMapper the task screens' presenters turn tasks into models with. It has no
 * dependencies, so one factory instance serves every component.
 */
public final class TaskMapperFactory implements javax.inject.Provider<TaskMapper> {
    private static final TaskMapperFactory INSTANCE = new TaskMapperFactory();

    public static TaskMapperFactory create() {
        return INSTANCE;
    }

    public static TaskMapper newInstance() {
        return new TaskMapper();
    }

    @Override
    public TaskMapper get() {
        return newInstance();
    }
}
