package app.location;

import com.brilatro.android.data.entity.profilingmodels.LocationEntity;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders locations by the date they were last selected, most recent first; locations never
 * selected come last. ProfilingRepository keeps the first entries of this order and deletes the
 * rest.
 */
public class LocationComparator implements Comparator<LocationEntity> {

    @Override
    public int compare(LocationEntity first, LocationEntity second) {
        Date firstDate = first.getSelectedDate();
        Date secondDate = second.getSelectedDate();
        if (firstDate == null) {
            return secondDate == null ? 0 : 1;
        }
        if (secondDate == null) {
            return -1;
        }
        return secondDate.compareTo(firstDate);
    }
}
