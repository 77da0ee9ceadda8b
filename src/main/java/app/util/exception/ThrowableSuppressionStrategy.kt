package app.util.exception

import strategy.BasePlatformStrategy

/**
 * Delegates to [Throwable.addSuppressed] when the SDK level is unknown or at least 19,
 * and to the inherited implementation otherwise.
 */
internal open class ThrowableSuppressionStrategy : BasePlatformStrategy() {
    /**
     * The nested object defers the reflective lookup to the first isSdkAtLeast call and runs it
     * once.
     */
    private object SdkVersionHolder {
        // SDK_INT read through reflection; null when unavailable or not positive.
        @JvmField
        val sdkVersion: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (error: Throwable) {
            null
        }.takeIf { it != null && it > 0 }
    }

    /**
     * An unknown SDK counts as new enough: null?.let yields null, and null != false is true.
     */
    private fun isSdkAtLeast(level: Int): Boolean = SdkVersionHolder.sdkVersion?.let { it >= level } != false

    override fun addSuppressed(cause: Throwable, suppressed: Throwable) {
        // Throwable.addSuppressed exists from API 19; older platforms take the inherited path.
        if (isSdkAtLeast(19)) { // KitKat
            cause.addSuppressed(suppressed)
        } else {
            super.addSuppressed(cause, suppressed)
        }
    }
}
