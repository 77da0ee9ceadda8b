/*
 * Contract with one accessor that hands callers a Component instance.
 */
package app.di.provider

import core.Component

interface ComponentProvider {
    fun getComponent(): Component
}
