/*
 * Holds a user's id, display name, rights list and numeric role in public fields with read-only
 * getters; the fields are assigned directly, not through setters.
 */
package com.brilatro.android.now.webmodels;

import java.util.List;

public class UserAuth {
    public String id;
    public String displayName;
    public List<String> rights;
    public int role;

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public List<String> getRights() {
        return rights;
    }

    public int getRole() {
        return role;
    }
}
