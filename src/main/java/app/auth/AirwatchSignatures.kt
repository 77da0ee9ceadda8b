/*
 * Signature hash set that BrowserSpecs.AIRWATCH requires a matching browser to have.
 */
package app.auth

internal object AirwatchSignatures {
    val signatures: Set<String> = setOf(
        "bbLt68i3D-jNetqWDt6BqTHIwxYwQ_l_V1-KbBtqjWPjNALZAmMGWIrMesY9w-eCTd772qrHmFKUmksxjUF3sQ=="
    )
}
