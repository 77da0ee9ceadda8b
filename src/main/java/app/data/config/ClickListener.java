/*
 * An empty final class with no members, so it cannot be subclassed.
 */
package app.data.config;

public final class ClickListener {
}
