/*
 * Adds to ComponentProvider a second accessor returning a shared Scope.
 */
package app.di.provider

import scopes.Scope

interface ScopedComponentProvider : ComponentProvider {
    fun getSharedComponent(): Scope
}
