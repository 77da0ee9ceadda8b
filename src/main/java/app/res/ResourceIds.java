/*
 * Holds a single style resource identifier, assigned once in a static initialiser.
 */
package app.res;

public final class ResourceIds {

    public final static int styleId;

    static {
        styleId = 2131823967;
    }
}
