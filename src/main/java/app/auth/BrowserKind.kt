/*
 * Maps each browser name to the AppAuth matcher used when launching authorization.
 * OpenIdAuthentication picks the constant whose name equals the login hint exactly, so a hint must
 * be one of these lowercase names. Any other non-empty hint makes that lookup throw.
 */
package app.auth

import net.openid.appauth.browser.VersionedBrowserMatcher

enum class BrowserKind : BrowserSpecProvider {
    chrome {
        override val browserSpec: VersionedBrowserMatcher get() = VersionedBrowserMatcher.CHROME_CUSTOM_TAB
    },
    firefox {
        override val browserSpec: VersionedBrowserMatcher get() = VersionedBrowserMatcher.FIREFOX_CUSTOM_TAB
    },
    samsung {
        override val browserSpec: VersionedBrowserMatcher get() = VersionedBrowserMatcher.SAMSUNG_CUSTOM_TAB
    },
    edge {
        override val browserSpec: VersionedBrowserMatcher get() = BrowserSpecs.EMMX
    },
    opera {
        override val browserSpec: VersionedBrowserMatcher get() = BrowserSpecs.OPERA
    },
    airwatch {
        override val browserSpec: VersionedBrowserMatcher get() = BrowserSpecs.AIRWATCH
    },
    }
