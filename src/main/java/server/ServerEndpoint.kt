package server

import api.ApiConnection
import api.GatewayApi
import app.prefs.Preferences
import app.usecase.gateway.ServerGatewayVersionUseCase
import com.brilatro.android.domain.login.entity.ServerDetailEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import legacyapi.GatewayLegacyApi
import legacynetwork.LegacyApiBuilder
import network.ApiBuilder
import retrofit2.Response
import java.util.Locale

/**
 * The gateway's details over the network, off the main thread. A failed connection throws; an
 * error status comes back as the response. The version a gateway reports is stored.
 */
class ServerEndpoint(
    private val connection: ApiConnection,
    private val preferences: Preferences
) : ServerGatewayVersionUseCase {

    override suspend fun invoke(mode: ServerGatewayVersionUseCase.Mode, baseUrl: String): Response<ServerDetailEntity> =
        withContext(Dispatchers.IO) {
            when (mode) {
                ServerGatewayVersionUseCase.Mode.QUERY_GATEWAY ->
                    connection.forAddress(baseUrl, LegacyApiBuilder.defaults(), GatewayLegacyApi::class.java)
                        .getServerDetails().execute()
                        .also { response ->
                            // The version is kept as the sign-in's version check stores it ("gwVersion"): the
                            // sign-in after OpenID and the cached-session check read it.
                            response.body()?.version?.let { preferences.putString("gwVersion", it) }
                        }
                ServerGatewayVersionUseCase.Mode.RETRIEVE_SERVER_DETAILS ->
                    connection.forAddress(baseUrl, ApiBuilder.defaults(), GatewayApi::class.java)
                        .getServerDetails(4, Locale.getDefault().toString()).execute()
            }
        }
}
