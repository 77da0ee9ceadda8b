package app.util;

import app.location.LocationSyncer;

/**
 * Builds the LocationSyncer the profiling repository hands new locations to. It has no
 * dependencies, so one factory instance serves every component.
 */
public final class ItemHelper_Factory implements javax.inject.Provider<LocationSyncer> {
    private static final ItemHelper_Factory INSTANCE = new ItemHelper_Factory();

    public static ItemHelper_Factory create() {
        return INSTANCE;
    }

    public static LocationSyncer newInstance() {
        return new LocationSyncer();
    }

    @Override
    public LocationSyncer get() {
        return newInstance();
    }
}
