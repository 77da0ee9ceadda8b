package app.api.xml;

import network.ApiBuilder;

/**
 * The builder for services that answer in XML (settings, priorities of older gateways).
 */
public final class XmlApiBuilder {

    private XmlApiBuilder() {
    }

    public static ApiBuilder create() {
        return ApiBuilder.xml();
    }
}
