/*
 * Rebuilds a Settings from a Parcel. It reads numbered entries until the position reaches the end
 * value and matches fields 1 to 5 as written by Settings.writeToParcel.
 */
package app.data.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SettingsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.t(parcel);
        // Entries missing from the parcel leave these at 0 or false, the same values as the
        // DEFAULT settings in SettingsCache.
        int version = 0;
        boolean flagged = false;
        boolean locked = false;
        int level = 0;
        int limit = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.m(parcel);
            switch (SafeParcelReader.h(header)) {
                case 1: version = SafeParcelReader.o(parcel, header); break;
                case 2: flagged = SafeParcelReader.i(parcel, header); break;
                case 3: locked = SafeParcelReader.i(parcel, header); break;
                case 4: level = SafeParcelReader.o(parcel, header); break;
                case 5: limit = SafeParcelReader.o(parcel, header); break;
                // Unknown field numbers are passed to s and leave every local field unchanged.
                default: SafeParcelReader.s(parcel, header); break;
            }
        }
        SafeParcelReader.g(parcel, end); return new Settings(version, flagged, locked, level, limit);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Settings[i];
    }
}
