/*
 * Signature hash set that BrowserSpecs.EMMX requires a matching browser to have.
 */
package app.auth

internal object EmmxSignatures {
    val signatures: Set<String> = setOf(
        "Ivy-Rk6ztai_IudfbyUrSHugzRqAtHWslFvHT0PTvLMsEKLUIgv7ZZbVxygWy_M5mOPpfjZrd3vOx3t-cA6fVQ=="
    )
}
