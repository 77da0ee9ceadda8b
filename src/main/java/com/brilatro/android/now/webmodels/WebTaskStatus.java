/*
 * Describes a task status by id, display name and icon path, with getters, setters and two
 * constructors.
 */
package com.brilatro.android.now.webmodels;

public class WebTaskStatus {

    private String id;
    private String displayName;
    private String iconPath;

    /**
     * All three fields stay null until set.
     */
    public WebTaskStatus() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getId() {
        return id;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Arguments match field order: id, display name, then icon path.
     */
    public WebTaskStatus(String id, String displayName, String iconPath) {
        this.id = id;
        this.displayName = displayName;
        this.iconPath = iconPath;
    }
}
