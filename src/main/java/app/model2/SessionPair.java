/*
 * Pairs two lists of SessionInfo, left and right, stored by reference at construction.
 */
package app.model2;

import java.util.List;

public class SessionPair {
    /**
     * Package-private, so other classes in app.model2 can read or reassign it directly.
     */
    List<SessionInfo> left;
    List<SessionInfo> right;

    public SessionPair(List<SessionInfo> left, List<SessionInfo> right) {
        this.left = left;
        this.right = right;
    }

    public List<SessionInfo> getRight() {
        return right;
    }

    public List<SessionInfo> getLeft() {
        return left;
    }
}
