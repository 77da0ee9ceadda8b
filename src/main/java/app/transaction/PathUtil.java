package app.transaction;

import java.net.URI;

/**
 * Turns the paths the audio side passes around into plain file paths.
 */
final class PathUtil {

    private PathUtil() {
    }

    /**
     * A "file:" URI gives its decoded path; any other string is returned as it is.
     */
    static String normalizePath(String path) {
        if (path != null && path.startsWith("file:")) {
            return URI.create(path).getPath();
        }
        return path;
    }
}
