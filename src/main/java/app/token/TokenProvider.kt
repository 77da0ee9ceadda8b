package app.token

/**
 * Hands a fresh access token to the callback, or null when none can be had.
 */
interface TokenProvider {
    fun fetchAccessToken(tokenProvider: (String?) -> Unit)
}
