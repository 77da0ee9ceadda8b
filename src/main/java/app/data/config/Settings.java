/*
 * An immutable group of a version, two flags, a level and a limit. It is written to a Parcel as
 * fields 1 to 5 and rebuilt by SettingsCreator through CREATOR.
 */
package app.data.config;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class Settings extends t2.a_2 {
    @NonNull
    public static final Parcelable.Creator<Settings> CREATOR = new SettingsCreator();

    private final int version;

    private final boolean flagged;

    private final boolean locked;

    private final int level;

    private final int limit;

    public Settings(int version, boolean flagged, boolean locked, int level, int limit) {
        this.version = version;
        this.flagged = flagged;
        this.locked = locked;
        this.level = level;
        this.limit = limit;
    }

    public int getLevel() {
        return level;
    }
    public int getLimit() {
        return limit;
    }
    public boolean isFlagged() {
        return flagged;
    }
    public boolean isLocked() {
        return locked;
    }
    /**
     * SettingsCache.update compares this value. While it already holds settings, it replaces them
     * only with an incoming Settings whose version is strictly greater; an equal version keeps the
     * old one.
     */
    public int getVersion() {
        return version;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel out, int flags) {
        int i = t2.b.a(out);
        // Numbers 1 to 5 must stay in step with the switch cases in SettingsCreator.
        t2.b.i(out, 1, getVersion());
        t2.b.c(out, 2, isFlagged());
        t2.b.c(out, 3, isLocked());
        t2.b.i(out, 4, getLevel());
        t2.b.i(out, 5, getLimit());
        t2.b.b(out, i);
    }
}
