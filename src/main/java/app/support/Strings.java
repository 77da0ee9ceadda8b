package app.support;

import java.util.List;

/**
 * Text helpers of the task screens.
 */
public class Strings {

    private Strings() {
    }

    /** The parts in their order, with the separator between each two; empty for no parts. */
    public static String join(List<String> parts, String separator) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(parts.get(i));
        }
        return builder.toString();
    }
}
