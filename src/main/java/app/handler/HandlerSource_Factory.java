package app.handler;

/**
 * HandlerSource has no dependencies, so one factory instance serves every component.
 */
public final class HandlerSource_Factory implements javax.inject.Provider<HandlerSource> {
    private static final HandlerSource_Factory INSTANCE = new HandlerSource_Factory();

    public static HandlerSource_Factory create() {
        return INSTANCE;
    }

    public static HandlerSource newInstance() {
        return new HandlerSource();
    }

    @Override
    public HandlerSource get() {
        return newInstance();
    }
}
