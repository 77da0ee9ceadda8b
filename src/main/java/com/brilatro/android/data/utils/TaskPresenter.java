package com.brilatro.android.data.utils;

/**
 * Makes objects of a class through its public no-argument constructor, for the entity mappers.
 */
public final class TaskPresenter {

    private TaskPresenter() {
    }

    /**
     * @throws IllegalArgumentException if the class has no accessible no-argument constructor or
     *                                  it throws
     */
    public static <T> T newInstance(Class<T> clazz) {
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make a " + clazz.getName(), e);
        }
    }
}
