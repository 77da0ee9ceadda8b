package common;

/**
 * A dotted version number such as "5.5.1", compared part by part as numbers. A missing part counts
 * as 0, so "5.5" equals "5.5.0"; text after the digits of a part ("1-beta") is ignored.
 */
public class FieldConstraint implements Comparable<FieldConstraint> {

    private final int[] parts;

    /**
     * @throws IllegalArgumentException if the version is null, empty or a part has no leading digits
     */
    public FieldConstraint(String version) {
        if (version == null || version.trim().isEmpty()) {
            throw new IllegalArgumentException("No version");
        }
        String[] pieces = version.trim().split("\\.");
        parts = new int[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            int end = 0;
            while (end < pieces[i].length() && Character.isDigit(pieces[i].charAt(end))) {
                end++;
            }
            if (end == 0) {
                throw new IllegalArgumentException("Not a version: " + version);
            }
            parts[i] = Integer.parseInt(pieces[i].substring(0, end));
        }
    }

    @Override
    public int compareTo(FieldConstraint other) {
        int length = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) {
                return Integer.compare(a, b);
            }
        }
        return 0;
    }
}
