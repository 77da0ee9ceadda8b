package app.support;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Checks that the app may use the camera for a screen, and asks the user when it may not yet.
 */
public final class PermissionChecker {

    /** Request code of the camera permission request. */
    public static final int REQUEST_CAMERA = 41;

    private PermissionChecker() {
    }

    /**
     * True when the camera may be used. Otherwise the user is asked for it and false is returned;
     * the screen tries again once the user allowed it.
     */
    public static boolean hasPermissions(Fragment fragment) {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        return false;
    }
}
