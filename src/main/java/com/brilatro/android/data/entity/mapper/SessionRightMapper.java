/*
 * Copies the user-has-right value from one UserRights object into an existing target and returns
 * the target; nothing is copied when either is null.
 */
package com.brilatro.android.data.entity.mapper;

import model.UserRights;

public class SessionRightMapper extends EntityMapper<UserRights> {

    @Override
    public <Input extends UserRights, Output extends UserRights> Output mapData(Input source, Output output) {
        if (output != null && source != null) {
            output.setUserHasRight(source.getUserHasRight());
        }
        return output;
    }
}
