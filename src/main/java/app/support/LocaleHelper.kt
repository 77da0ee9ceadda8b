/*
 * Chooses the app's UI locale from a stored language setting and applies it to a Context.
 * wrapContext reads BrilaTroGoApplication.defaultLanguage and resolves "Auto" against the system
 * locale and the language_vals resource array. applyLanguage then turns the tag into a Locale with
 * toLocale, and updateResources builds a configuration context from it. updateResources also
 * replaces the process default locale, which supportedLocaleCode reads back as a hyphenated code.
 * Language tags put an underscore between language and country, as in fr_FR.
 */
package app.support

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.brilatro.android.BrilaTroGoApplication
import com.brilatro.android.R
import timber.log.Timber
import java.util.Locale

object LocaleHelper {

    /**
     * When false, wrapContext returns the given context unchanged.
     */
    private var localeEnabled = true

    @JvmStatic
    val supportedLocaleCode: String
        get() {
            val locale = Locale.getDefault()
            // Whole locales are compared, so language alone is not enough: fr_BE, like any
            // unlisted locale, falls through to en-GB.
            when {
                locale == Locale.FRANCE -> return "fr-FR"
                locale == Locale.CANADA_FRENCH -> return "fr-CA"
                locale == Locale.US -> return "en-US"
                locale == Locale("es", "ES") -> return "es-ES"
                locale == Locale("de", "DE") -> return "de-DE"
                locale == Locale("nl", "NL") -> return "nl-NL"
                else -> return "en-GB"
            }
        }

    private fun languagePrefix(language: String): String {
        // Needs at least two characters; a shorter string throws StringIndexOutOfBoundsException.
        return language.substring(0, 2)
    }

    // Falls back to a supported language with the same prefix, or en_GB if none matches.
    private fun matchSupportedLanguage(context: Context, localeTag: String): String {
        var localeTag = localeTag
        val supportedLanguages = context.resources.getStringArray(R.array.language_vals)
        // An exact match, or any tag without an underscore, is returned unchanged; system fr_BE
        // with fr_FR in the array becomes fr_FR, the first entry sharing its prefix.
        if (!listOf(*supportedLanguages).contains(localeTag)) {
            if (localeTag.contains("_")) {
                val localePrefix = languagePrefix(localeTag)
                val matchingLanguage = supportedLanguages.firstOrNull { languagePrefix(it) == localePrefix }
                localeTag = matchingLanguage ?: "en_GB"
            }
        }
        return localeTag
    }

    @JvmStatic
    fun wrapContext(context: Context): Context {
        val activity = context
        var newLanguage = BrilaTroGoApplication.defaultLanguage
        if (localeEnabled) {
            if (newLanguage.equals("Auto", true)) {
                // Reads the device-wide configuration rather than the context's, so a locale
                // already applied to the app does not feed back into Auto.
                val systemLocale = getLocaleTag(Resources.getSystem().configuration)
                newLanguage = matchSupportedLanguage(context, systemLocale)
            }
            val configuration = context.resources.configuration
            val currentLanguage = getLocaleTag(configuration)
            val log = "BundleLanguage - LocaleHelper onAttach current $currentLanguage new $newLanguage"
            Timber.d(log)
            // An empty setting leaves the context unwrapped.
            if (newLanguage != "") {
                return applyLanguage(activity, newLanguage)
            }
        }
        return activity
    }

    private fun updateResources(context: Context, locale: Locale): Context {
        var context = context
        // Locale.setDefault changes the process-wide default, which supportedLocaleCode then reads.
        Locale.setDefault(locale)
        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        Timber.d("BundleLanguage - updateResources ${locale.toLanguageTag()}")
        // The resources' own configuration object is changed in place above before the new Context
        // is created from it.
        context = context.createConfigurationContext(configuration)
        return context
    }

    fun getLocaleTag(configuration: Configuration): String {
        // Takes the first, highest-priority locale in its toString form, such as en_GB, matching
        // the underscore tags used here.
        return configuration.locales.get(0).toString()
    }

    /**
     * Builds a fresh Configuration holding only the resolved locale; with an empty setting no
     * locale is set on it.
     */
    fun createConfiguration(context: Context): Configuration {
        val configuration = Configuration()
        var newLanguage = BrilaTroGoApplication.defaultLanguage
        if (newLanguage.equals("Auto", true)) {
            val systemLocale = getLocaleTag(Resources.getSystem().configuration)
            newLanguage = matchSupportedLanguage(context, systemLocale)
        }
        val resConf = context.resources.configuration
        getLocaleTag(resConf)
        val locale = toLocale(newLanguage)
        if (newLanguage != "") {
            configuration.setLocale(locale)
        }
        return configuration
    }

    fun toLocale(language: String): Locale {
        val languageString = language
        // Without an underscore the whole string is the language, so de gives Locale("de"); de_DE
        // splits at the first underscore into language de and country DE.
        var locale = Locale(languageString)
        if (languageString.contains("_")) {
            val delimiterPosition = languageString.indexOf("_")
            val language = languageString.substring(0, delimiterPosition)
            val country = languageString.substring(delimiterPosition + 1)
            locale = Locale(language, country)
            Timber.d("Language: $language, Country: $country")
        }
        return locale
    }

    fun applyLanguage(context: Context, newLanguage: String): Context {
        var newLanguage = newLanguage
        var locale: Locale
        if (newLanguage.equals("Auto", true)) {
            // Needs BrilaTroGoApplication.systemLocale set beforehand, or the !! throws.
            newLanguage = BrilaTroGoApplication.systemLocale!!
        }
        localeEnabled = true
        locale = toLocale(newLanguage)
        return updateResources(context, locale)
    }
}
