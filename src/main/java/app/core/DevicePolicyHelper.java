/*
 * Reads device-management data for the running app: the package of an active device admin that is
 * also the profile owner, the restriction entries the app declares in its manifest, and the
 * restriction values currently applied to it. Each method looks up its system service from the
 * given Context on every call and keeps no state.
 */
package app.core;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.RestrictionEntry;
import android.content.RestrictionsManager;
import android.os.Bundle;

import java.util.List;

public class DevicePolicyHelper {

    public String getProfileOwnerPackage(Context context) {
        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(
                Context.DEVICE_POLICY_SERVICE);
        // getActiveAdmins can return null when no admin is active, which is why the list is
        // checked before the loop. When nothing matches, the method falls through to null.
        List<ComponentName> activeAdministrators = manager.getActiveAdmins();

        // Return the package of the first active administrator app that is the profile owner.
        if (activeAdministrators != null) {
            for (ComponentName r : activeAdministrators) {
                if (manager.isProfileOwnerApp(r.getPackageName())) {
                    return r.getPackageName();
                }
            }
        }
        return null;
    }

    public List<RestrictionEntry> getManifestRestrictions2(Context context) {
        RestrictionsManager restrictionsManager =
                (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        // Restrictions are looked up for this app's own package, taken from the application
        // context.
        List<RestrictionEntry> result = restrictionsManager.getManifestRestrictions(context.getApplicationContext().getPackageName());
        return result;
    }

    public Bundle getAppRestrictions(Context context) {
        RestrictionsManager restrictionsManager =
                (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        return restrictionsManager.getApplicationRestrictions();
    }
}
