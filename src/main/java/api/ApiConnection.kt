package api

import com.brilatro.android.data.services.ApiServiceFactory
import network.ApiBuilder

/**
 * Services for a gateway address that is not stored yet; no credentials go with them.
 */
class ApiConnection(private val services: ApiServiceFactory) {

    fun <T> forAddress(baseUrl: String, builder: ApiBuilder, service: Class<T>): T =
        services.createForHost(baseUrl, builder, service)
}
