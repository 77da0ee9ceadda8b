/*
 * Joins any number of arrays, in argument order, into one new array of the first array's runtime
 * type. With no arguments it returns an empty array whose element type is taken from the varargs
 * array.
 */
package util;

import androidx.annotation.NonNull;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class ArrayUtils {

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> T[] concat(@NonNull T[]... arrays) {
        // The varargs array has type T[][], so its component type's component type is T.
        if (arrays.length == 0) return (T[]) Array.newInstance(arrays.getClass().getComponentType().getComponentType(), 0);

        int totalLength = 0;
        for (int i = 0; i < arrays.length; i++) {
            totalLength += arrays[i].length;
        }

        // Copies the first array and pads it with nulls to the full length. For {a,b} and {c}:
        // total 3, copy [a,b,null], then {c} goes in at offset 2, giving [a,b,c].
        final T[] result = Arrays.copyOf(arrays[0], totalLength);
        int offset = arrays[0].length;
        for(int i = 1; i < arrays.length; i++) {
            T[] array = arrays[i];
            int length = array.length;
            System.arraycopy(array, 0, result, offset, length);
            offset += length;
        }
        return result;
    }

}
