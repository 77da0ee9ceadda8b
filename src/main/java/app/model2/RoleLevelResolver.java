/*
 * Maps a role name to a numeric level.
 */
package app.model2;

import androidx.annotation.NonNull;

public class RoleLevelResolver {

    /**
     * Returns 1 for exactly "Author", 2 for exactly "Assistant", and defaultValue for anything
     * else, including "author". A null role throws NullPointerException from the String switch.
     */
    @NonNull
    public static int resolveRoleLevel(String role, int defaultValue) {
        int roleLevel = defaultValue;
        final int AUTHOR = 1;
        final int ASSISTANT = 2;

        switch (role) {
            case "Author":
                roleLevel = AUTHOR;
                break;
            case "Assistant":
                roleLevel = ASSISTANT;
                break;
            default:
                break;
        }
        return roleLevel;
    }
}
