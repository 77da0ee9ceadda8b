package app.support;

/**
 * Builds the WorkTypeMapper the application component hands to the task profile's presenter. It
 * has no dependencies, so one factory instance serves every component.
 */
public final class WorkTypeMapperFactory implements javax.inject.Provider<WorkTypeMapper> {
    private static final WorkTypeMapperFactory INSTANCE = new WorkTypeMapperFactory();

    public static WorkTypeMapperFactory create() {
        return INSTANCE;
    }

    public static WorkTypeMapper newInstance() {
        return new WorkTypeMapper();
    }

    @Override
    public WorkTypeMapper get() {
        return newInstance();
    }
}
