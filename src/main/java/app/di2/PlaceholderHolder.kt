/*
 * Declares an empty class with no members, constructors or behaviour.
 */
package app.di2

class PlaceholderHolder
