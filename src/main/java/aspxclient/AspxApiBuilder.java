package aspxclient;

import network.ApiBuilder;

/**
 * The builder for the ASPX pages of the gateway, which answer in XML.
 */
public final class AspxApiBuilder {

    private AspxApiBuilder() {
    }

    public static ApiBuilder create() {
        return ApiBuilder.xml();
    }

    public static ApiBuilder build() {
        return create();
    }
}
