package app.platform

import android.os.Build
import generators.NumberGenerator
import app.random.PlatformRandom
import app.util.exception.ThrowableSuppressionStrategy

/**
 * Returns [PlatformRandom] when the SDK level is unknown or at least 34,
 * and the inherited generator otherwise.
 */
internal open class PlatformStrategyProvider : ThrowableSuppressionStrategy() {
    /**
     * A separate copy is needed because the parent's holder is private; it also reads SDK_INT
     * once, on first use.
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

    override fun getStrategy(): NumberGenerator {
        // UPSIDE_DOWN_CAKE is API 34; a known SDK below it falls back to the inherited generator.
        return if (isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            PlatformRandom()
        } else {
            super.getStrategy()
        }
    }
}
