/*
 * An immutable config that carries a Settings, two flags, a priority and two optional int arrays,
 * and writes them to a Parcel as numbered fields 1 to 6. SafeConfigCreator, held in CREATOR, reads
 * those numbers back into a new instance through the constructor.
 */
package app.data.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SafeConfig extends t2.a_2 {
    @NonNull
    public static final Parcelable.Creator<SafeConfig> CREATOR = new SafeConfigCreator();

    @NonNull
    private final Settings condition;

    private final boolean active;

    private final boolean enabled;

    /**
     * The array is stored and later returned as the same reference, so element changes a caller
     * makes show through getExtras. The same holds for ranges and getRanges.
     */
    @Nullable
    private final int[] extras;

    private final int priority;

    @Nullable
    private final int[] ranges;

    public SafeConfig(@NonNull Settings condition, boolean active, boolean enabled, @Nullable int[] extras, int priority, @Nullable int[] ranges) {
        this.condition = condition;
        this.active = active;
        this.enabled = enabled;
        this.extras = extras;
        this.priority = priority;
        this.ranges = ranges;
    }

    public int getPriority() {
        return priority;
    }
    @Nullable
    public int[] getExtras() {
        return extras;
    }
    @Nullable
    public int[] getRanges() {
        return ranges;
    }
    public boolean isActive() {
        return active;
    }
    public boolean isEnabled() {
        return enabled;
    }
    @NonNull
    public final Settings getCondition() {
        return condition;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        int i = t2.b.a(out);
        // Field numbers 1 to 6 must match the switch cases in SafeConfigCreator. Any new field
        // needs a fresh number and belongs before the closing call that takes i back.
        t2.b.m(out, 1, getCondition(), flags, false);
        t2.b.c(out, 2, isActive());
        t2.b.c(out, 3, isEnabled());
        t2.b.j(out, 4, getExtras(), false);
        t2.b.i(out, 5, getPriority());
        t2.b.j(out, 6, getRanges(), false);
        t2.b.b(out, i);
    }
}
