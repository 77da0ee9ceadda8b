package app.auth

import f8.k_2

/**
 * Each BrowserKind constant overrides this property to supply its own spec.
 */
interface BrowserSpecProvider {
    val browserSpec : k_2
}
