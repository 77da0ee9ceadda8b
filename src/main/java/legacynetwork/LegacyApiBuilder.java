package legacynetwork;

import network.ApiBuilder;

/**
 * The builder for the legacy gateway API, which answers in XML.
 */
public final class LegacyApiBuilder {

    private LegacyApiBuilder() {
    }

    public static ApiBuilder defaults() {
        return ApiBuilder.xml();
    }
}
