package app.transaction;

/**
 * What an OpusInputStream opens: the path of a recording's ".data" file (its ".trans" edit log, if
 * any, lies beside it).
 */
public class OpusConfig {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
