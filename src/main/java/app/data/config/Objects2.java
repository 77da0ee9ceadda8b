/*
 * Static helpers for equals, hashCode and toString. They provide an equality test that accepts
 * nulls, an order-sensitive hash over several values, and a builder that collects name=value pairs
 * and prints them after the target's simple class name.
 */
package app.data.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Objects2 {
    /**
     * Follows Arrays.hashCode: it starts at 1 and, for each value, multiplies the running result
     * by 31 and adds that value's hash. For example, hashValues(1, 2) gives 31*(31*1+1)+2 = 994,
     * and passing no values gives 1.
     */
    public static int hashValues(@NonNull Object... values) {
        return Arrays.hashCode(values);
    }
    public static boolean equal(@Nullable Object a, @Nullable Object b) {
        // Two nulls are equal through the reference test. A non-null a is asked a.equals(b) even
        // when b is null.
        return (a == b) || (a != null && a.equals(b));
    }
    @NonNull
    public static ToStringHelper toStringHelper(@NonNull Object object) {
        return new ToStringHelper(object);
    }

    public static final class ToStringHelper {
        private final List<String> fields; private final Object target;

        ToStringHelper(Object target) {
            com.google.android.gms.common.internal.Preconditions.checkNotNull(target);
            this.target = target;
            this.fields = new ArrayList<>();
        }

        @NonNull
        public ToStringHelper add(@NonNull String name, @Nullable Object value) {
            com.google.android.gms.common.internal.Preconditions.checkNotNull(name);
            this.fields.add(name + "=" + value);
            return this;
        }

        @Override
        @NonNull
        public String toString() {
            // pull the simple name of the target's class
            StringBuilder sb = new StringBuilder(100).append(this.target.getClass().getSimpleName()).append('{');

            // iterate over all the added fields, building our string
            for (int i = 0, n = this.fields.size(); i < n; i++) {
                sb.append(fields.get(i));
                // The separator goes only between entries. Adding id=7 and then name=null on a Foo
                // gives Foo{id=7, name=null}, and no entries give Foo{}.
                if (i < n - 1) {
                    sb.append(", ");
                }
            }
            return sb.append('}').toString();
        }
    }
}
