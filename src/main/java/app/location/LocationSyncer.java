package app.location;

import com.brilatro.android.data.entity.profilingmodels.LocationEntity;

import java.util.Collections;
import java.util.List;

/**
 * Brings the locations read by region into the order the location list shows: the most recently
 * selected first (see LocationComparator). Locations read by parent come sorted by name from the
 * store and do not pass through here.
 */
public class LocationSyncer {

    public void sync(List<LocationEntity> locations) {
        Collections.sort(locations, new LocationComparator());
    }
}
