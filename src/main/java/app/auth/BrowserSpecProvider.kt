/*
 * Supplies the AppAuth browser matcher that a BrowserKind constant selects.
 */
package app.auth

import net.openid.appauth.browser.VersionedBrowserMatcher

interface BrowserSpecProvider {
    val browserSpec : VersionedBrowserMatcher
}
