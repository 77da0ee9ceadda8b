package util;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Lists {

    /**
     * Returns an empty immutable list.
     */
    @Deprecated
    @NonNull
    public static <T> List<T> emptyList() {
        return Collections.emptyList();
    }

    /**
     * Returns an immutable list holding only the given item.
     */
    @Deprecated
    @NonNull
    public static <T> List<T> singletonList(@NonNull T item) {
        return Collections.singletonList(item);
    }

    /**
     * Returns an immutable list containing the given elements.
     */
    @Deprecated
    @NonNull
    public static <T> List<T> listOf(@NonNull T... items) {
        // Zero items give the shared empty list and one item gives a singleton list. More items
        // give a read-only view over the array itself, so later writes to a caller's array still
        // show through.
        return items.length > 0
            ? items.length != 1
            ? Collections.unmodifiableList(Arrays.asList(items))
            : singletonList(items[0])
            : emptyList();
    }
}
