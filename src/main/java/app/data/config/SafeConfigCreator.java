/*
 * Rebuilds a SafeConfig from a Parcel. It reads numbered entries until the parcel position reaches
 * the end value, stores each one by its field number, and then calls the constructor once.
 */
package app.data.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SafeConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these starting values: a null Settings, null arrays,
        // false flags and a priority of 0.
        Settings condition = null;
        int end = SafeParcelReader.t(parcel);
        boolean active = false;
        boolean enabled = false;
        int priority = 0;
        int[] extras = null;
        int[] ranges = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.m(parcel);
            switch (SafeParcelReader.h(header)) {
                case 1: condition = SafeParcelReader.c(parcel, header, Settings.CREATOR); break;
                case 2: active = SafeParcelReader.i(parcel, header); break;
                case 3: enabled = SafeParcelReader.i(parcel, header); break;
                case 4: extras = SafeParcelReader.b(parcel, header); break;
                case 5: priority = SafeParcelReader.o(parcel, header); break;
                case 6: ranges = SafeParcelReader.b(parcel, header); break;
                // Numbers other than 1 to 6 are passed to s together with their header, and no
                // local variable changes.
                default: SafeParcelReader.s(parcel, header); break;
            }
        }
        SafeParcelReader.g(parcel, end); return new SafeConfig(condition, active, enabled, extras, priority, ranges);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SafeConfig[i];
    }
}
