package app.auth

import f8.j_2
import f8.k_2

class BrowserSpecs : f8.c {

    /**
     * Edge, Opera and AirWatch entries are reached only through BrowserKind, when the login hint
     * names that kind.
     */
    companion object {
        @JvmField
        val EMMX = k_2(
            "com.microsoft.emmx",
            EmmxSignatures.signatures,
            false,
            j_2.c
        )

        @JvmField
        val OPERA = k_2(
            "com.opera.browser",
            OperaSignatures.signatures,
            false,
            j_2.c
        )

        @JvmField
        val AIRWATCH = k_2(
            "com.airwatch.browser",
            AirwatchSignatures.signatures,
            false,
            j_2.c
        )
    }
}
