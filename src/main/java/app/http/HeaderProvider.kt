package app.http

/**
 * Supplies what an HTTP call needs in its headers: the callback receives the authorization token,
 * or an empty or null one when there is none.
 */
interface HeaderProvider {
    fun applyHeaders(headerProvider: (String?) -> Unit)
}
