package host;

import android.content.ContentResolver;
import android.content.SyncRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The sync framework's part that Robolectric leaves out: a sync requested with a SyncRequest is
 * handed to the calls that Robolectric's content resolver records (a periodic one is registered
 * for its period, any other one requested), as the device's sync manager would take it.
 */
@Implements(ContentResolver.class)
public class HostContentResolver extends ShadowContentResolver {

    @Implementation
    protected static void requestSync(SyncRequest request) {
        if (request.isPeriodic()) {
            ContentResolver.addPeriodicSync(request.getAccount(), request.getProvider(), request.getBundle(),
                    request.getSyncRunTime());
        } else {
            ContentResolver.requestSync(request.getAccount(), request.getProvider(), request.getBundle());
        }
    }
}
