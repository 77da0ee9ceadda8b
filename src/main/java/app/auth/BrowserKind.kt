package app.auth

import f8.k_2

/**
 * Constant names are compared exactly with the login hint, so renaming a constant changes which
 * hint selects it.
 */
enum class BrowserKind : BrowserSpecProvider {
    chrome {
        override val browserSpec: k_2 get() = k_2.e
    },
    firefox {
        override val browserSpec: k_2 get() = k_2.f
    },
    samsung {
        override val browserSpec: k_2 get() = k_2.g
    },
    edge {
        override val browserSpec: k_2 get() = BrowserSpecs.EMMX
    },
    opera {
        override val browserSpec: k_2 get() = BrowserSpecs.OPERA
    },
    airwatch {
        override val browserSpec: k_2 get() = BrowserSpecs.AIRWATCH
    },
    }
