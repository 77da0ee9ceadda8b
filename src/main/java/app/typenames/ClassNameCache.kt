package app.typenames

import kotlin.reflect.KClass
import reflection.ClassNaming

// Caches resolved names per class; misses are resolved and stored.
private val names: MutableMap<KClass<*>, String> = ClassNaming.instance.createNameCache()

fun KClass<*>.nameOf(): String =
    names[this] ?: computeName()

/**
 * Always resolves, ignoring any cached name.
 */
fun KClass<*>.computeName(): String {
    val n = ClassNaming.instance.resolveName(this)

    // Stored so later nameOf calls skip resolving.
    names[this] = n
    return n
}
