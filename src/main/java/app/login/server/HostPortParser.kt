package app.login.server

/**
 * Reads the host and port typed on the server entry screen. Each returns null for input that
 * cannot be used, which the view model answers with the invalid input dialog.
 */
class HostPortParser {

    /** The host without surrounding blanks; null when empty or holding blanks or a path. */
    fun parseHost(host: String): String? {
        val trimmed = host.trim()
        if (trimmed.isEmpty() || trimmed.any { it.isWhitespace() || it == '/' }) {
            return null
        }
        return trimmed
    }

    /** The port as a number from 1 to 65535; null otherwise. */
    fun parsePort(port: String): Int? {
        return port.trim().toIntOrNull()?.takeIf { it in 1..65535 }
    }
}
