/*
 * Defines AppAuth browser matchers for three more browser packages, each pinned to its signature
 * hash set and any version. Each matches only when the browser is used without a custom tab. The
 * class itself accepts a browser that any one of the three matches.
 */
package app.auth

import net.openid.appauth.browser.VersionRange
import net.openid.appauth.browser.VersionedBrowserMatcher

class BrowserSpecs : net.openid.appauth.browser.BrowserMatcher {

    /**
     * Matches any of the browsers listed here.
     */
    override fun matches(descriptor: net.openid.appauth.browser.BrowserDescriptor): Boolean =
        EMMX.matches(descriptor) || OPERA.matches(descriptor) || AIRWATCH.matches(descriptor)

    companion object {
        // These shared instances are also reached through BrowserKind, which picks one by the
        // login hint.
        @JvmField
        val EMMX = VersionedBrowserMatcher(
            "com.microsoft.emmx",
            EmmxSignatures.signatures,
            false,
            VersionRange.ANY_VERSION
        )

        @JvmField
        val OPERA = VersionedBrowserMatcher(
            "com.opera.browser",
            OperaSignatures.signatures,
            false,
            VersionRange.ANY_VERSION
        )

        @JvmField
        val AIRWATCH = VersionedBrowserMatcher(
            "com.airwatch.browser",
            AirwatchSignatures.signatures,
            false,
            VersionRange.ANY_VERSION
        )
    }
}
