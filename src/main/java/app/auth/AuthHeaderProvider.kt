package app.auth

import app.http.HeaderProvider
import app.token.TokenProvider

/**
 * The AuthHeaderProvider is responsible for providing the authorization token for the Http Endpoint.
 */
object AuthHeaderProvider : HeaderProvider {
    private var delegate: TokenProvider? = null

    override fun applyHeaders(headerProvider: (String?) -> Unit) {
        // Without a delegate the callback still runs, with an empty string in place of a token, so
        // callers are not left waiting.
        if (delegate == null) {
            headerProvider("")
        } else {
            delegate?.fetchAccessToken(headerProvider)
        }
    }

    fun setDelegate(authServiceDelegate: TokenProvider?) {
        this.delegate = authServiceDelegate
    }
}
