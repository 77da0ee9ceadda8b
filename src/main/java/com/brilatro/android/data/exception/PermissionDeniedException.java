package com.brilatro.android.data.exception;

/**
 * A permission the app needs was not granted. The permission's name is kept when known.
 */
public class PermissionDeniedException extends Exception {

    private final String permission;

    public PermissionDeniedException(String message) {
        this(message, null);
    }

    public PermissionDeniedException(String message, String permission) {
        super(message);
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
