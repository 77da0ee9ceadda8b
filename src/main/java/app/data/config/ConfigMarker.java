/*
 * An empty interface with no methods; implementing it adds no behaviour.
 */
package app.data.config;

public interface ConfigMarker {
}
