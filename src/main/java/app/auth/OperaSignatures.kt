/*
 * Signature hash set that BrowserSpecs.OPERA requires a matching browser to have.
 */
package app.auth

internal object OperaSignatures {
    val signatures: Set<String> = setOf(
        "FIJ3IIeqB7V0qHpRNEpYNkhEGA_eJaf7ntca-Oa_6Feev3UkgnpguTNV31JdAmpEFPGNPo0RHqdlU0k-3jWJWw=="
    )
}
