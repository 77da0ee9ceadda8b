package app.usecase.gateway

import com.brilatro.android.domain.login.entity.ServerDetailEntity
import retrofit2.Response

/**
 * Asks a gateway, by the address typed on the server screen, for its details: QUERY_GATEWAY reads
 * the version page that every gateway has; RETRIEVE_SERVER_DETAILS also gives the OpenID
 * authority of gateways from 5.5.1 on.
 */
interface ServerGatewayVersionUseCase {

    enum class Mode { QUERY_GATEWAY, RETRIEVE_SERVER_DETAILS }

    suspend operator fun invoke(mode: Mode, baseUrl: String): Response<ServerDetailEntity>
}
