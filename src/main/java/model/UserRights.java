/*
 * A single writable boolean telling whether the user has a right.
 */
package model;

public interface UserRights {
    boolean getUserHasRight();

    void setUserHasRight(boolean userHasRight);
}
