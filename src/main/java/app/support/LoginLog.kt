/*
 * Adds a Timber helper giving a tree tagged LOGIN.
 */
package app.support

import timber.log.Timber

fun Timber.Forest.loginLog(): Timber.Tree = tag("LOGIN")
