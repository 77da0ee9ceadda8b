package permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Runtime permissions of one activity as an rx step: each item becomes whether all the
 * permissions are granted. Missing ones are asked for, and the answer reaches the activity's
 * onRequestPermissionsResult under REQUEST_CODE.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 3;

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public <T> Observable.Transformer<T, Boolean> request(final String... permissions) {
        return upstream -> upstream.map(item -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return true;
            }
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            return false;
        });
    }
}
