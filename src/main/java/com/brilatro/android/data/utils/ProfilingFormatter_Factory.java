/*
 * A javax.inject provider for ProfilingFormatter: create always returns one shared factory, and
 * each get builds its formatter through newInstance.
 */
package com.brilatro.android.data.utils;

/**
 * ProfilingFormatter has no dependencies, so one factory instance serves every component.
 */
public final class ProfilingFormatter_Factory implements javax.inject.Provider<ProfilingFormatter> {
    private static final ProfilingFormatter_Factory INSTANCE = new ProfilingFormatter_Factory();

    public static ProfilingFormatter_Factory create() {
        return INSTANCE;
    }

    public static ProfilingFormatter newInstance() {
        return new ProfilingFormatter();
    }

    @Override
    public ProfilingFormatter get() {
        // A new formatter per call; none is cached.
        return newInstance();
    }
}
