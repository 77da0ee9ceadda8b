/*
 * Declares no methods; GatewayVersionStoreImpl adds its save operation outside this type.
 */
package app.repository;

public interface GatewayVersionStore {

}
