/*
 * Holds one account's profile as a plain mutable bean: name, level, user GUID, email and the
 * locked and active flags. Each field has one getter and one setter, and nothing is checked or
 * derived.
 */
package app.model2;

import java.util.UUID;

public class AccountInfo {

    private String name;
    private int level;
    /**
     * Null until setUserGuid runs, and that setter stores whatever it is given, including null.
     */
    private UUID userGuid;
    private String email;
    private boolean locked;
    private boolean active;

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public UUID getUserGuid() {
        return userGuid;
    }

    public String getEmail() {
        return email;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setUserGuid(UUID user) {
        userGuid = user;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
