/*
 * Applies the app's chosen display language at startup and after every configuration change, and
 * offers static helpers that split locale codes, look up stored LCID values and format the device
 * maker's name. onCreate first fills the secure preference store with one LCID per supported
 * language. It then resolves the stored choice, or the device locale when the choice is automatic,
 * to a supported code and hands it to changeLang, which builds a Locale and pushes it into the
 * resources. changeLang sets the static locale field and onConfigurationChanged reapplies it;
 * getLCIDFromString needs onCreate to have created the store first.
 */
package com.brilatro.android;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.brilatro.android.wrapper.SecurePreferencesWrapper;

import java.util.Arrays;
import java.util.Locale;

public class Brilatro extends Application {
    public static Locale locale = Locale.getDefault();
    /**
     * Captured once at class load in Locale.toString form, e.g. "fr_CA"; a later system language
     * change does not update it.
     */
    public static String sDefSystemLanguage = Locale.getDefault().toString();
    private static SecurePreferencesWrapper _securePreferences;

    

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's locale so a system configuration change, such as rotation, does not
        // bring back the system language.
        if (locale != null) {
            Locale.setDefault(locale);
            Configuration config = new Configuration(newConfig);
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config,
                              getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onCreate() {

        super.onCreate();
        _securePreferences = new SecurePreferencesWrapper(this);
        String[] appLangCodes = getResources().getStringArray(R.array.languageVals);

        // Each supported language code becomes a key whose value is its LCID; getLCIDFromString
        // reads these back.
        _securePreferences.putString(getString(R.string.lang_dutch_val), getString(R.string.lang_dutch_lcid));
        _securePreferences.putString(getString(R.string.lang_uk_val), getString(R.string.lang_uk_lcid));
        _securePreferences.putString(getString(R.string.lang_us_val), getString(R.string.lang_us_lcid));
        _securePreferences.putString(getString(R.string.lang_fr_val), getString(R.string.lang_fr_lcid));
        _securePreferences.putString(getString(R.string.lang_fr_ca_val), getString(R.string.lang_fr_ca_lcid));
        _securePreferences.putString(getString(R.string.lang_german_val), getString(R.string.lang_german_lcid));
        _securePreferences.putString(getString(R.string.lang_spanish_val), getString(R.string.lang_spanish_lcid));
        
        //whenever app loads make sure Locale changed = false
        _securePreferences.putBoolean(Globals.PREF_LOCALE_CHANGED, false);
        String lang = _securePreferences.getString(getString(R.string.locale_lang), getString(R.string.lang_auto_val));
        
    	// see if current device's language is supported by the app 
    	if(lang.equalsIgnoreCase(getString(R.string.lang_auto_val)))
        {
        	// Exact match first: the whole device code, e.g. "de_AT", must appear in languageVals.
        	if (Arrays.asList(appLangCodes).contains(sDefSystemLanguage)) {
        		lang = sDefSystemLanguage;
        	}
    	//since current locale not found in app languages let us try to match language identifier
                else if (sDefSystemLanguage.contains("_")) {                    
                    // Otherwise the first supported code sharing the first two letters wins, e.g.
                    // device "de_AT" picks the first entry beginning "de". With no match, lang
                    // stays the automatic value and changeLang maps it to the device code.
                    String langStr = getLangStr(sDefSystemLanguage);
                    for(String supportedLangCode: appLangCodes)
                    {    
                        if(getLangStr(supportedLangCode).equals(langStr))
                        {
                            lang = supportedLangCode;
                            break;
                        }
                    } 
                }
        
        }           
        changeLang(lang);
        
        // configured installs that have never stored the update flag
        if(_securePreferences.contains(Globals.PREF_COMM_HOST) && !_securePreferences.contains(Globals.PREF_LANG_UPDATE_SHOWN))
        {
        	//if so set the default to false
        	_securePreferences.putBoolean(Globals.PREF_LANG_UPDATE_SHOWN, false);
        		
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();        
    }

    /**
     * Takes the first two characters, so "fr_CA" gives "fr"; a code shorter than two characters
     * throws StringIndexOutOfBoundsException.
     */
    public static String getLangStr(String locale) {
       
        String langStr = locale.substring(0, 2);
        return langStr;
    }

    /**
     * Returns the part after the first "_" up to any next "_", e.g. "fr_CA" gives "CA" and
     * "es_419" gives "419".
     */
    public static String getRegionStr(String locale) {
        
        int start = locale.indexOf('_') + 1;
        int end = locale.indexOf('_', start);
        String regionStr = end < 0 ? locale.substring(start) : locale.substring(start, end);
        return regionStr;
    }

    /**
     * Reads the LCID stored under the exact code. For any code with "_" whose language is nl, fr,
     * de or es, it then uses the base-country entry instead, e.g. "fr_CA" returns the value under
     * "fr_FR". An empty or unknown code gives "".
     */
    public static String getLCIDFromString(String locale) {
        String LCIDVal = "";       
        if (locale.length() > 0) {
            LCIDVal = _securePreferences.getString(locale, "");           
            if (locale.contains("_")) {
                String langStr = getLangStr(locale);
                if (langStr.equalsIgnoreCase("nl")) {
                    LCIDVal = _securePreferences.getString("nl_NL", "");
                } else if (langStr.equalsIgnoreCase("fr")) {
                    LCIDVal = _securePreferences.getString("fr_FR", "");
                } else if (langStr.equalsIgnoreCase("de")) {
                    LCIDVal = _securePreferences.getString("de_DE", "");
                } else if (langStr.equalsIgnoreCase("es")) {
                    LCIDVal = _securePreferences.getString("es_ES", "");
                }
            }
        }
        return LCIDVal;

    }

    public void changeLang(String lang) {
        
        if (lang.equalsIgnoreCase(getString(R.string.lang_auto_val))) {
            lang = sDefSystemLanguage;            
        }
        Configuration config = getBaseContext().getResources().getConfiguration();
        // getLanguage yields only the two-letter part, so a region code like "fr_CA" never equals
        // it and is reapplied on each call, while a plain "fr" is skipped when already active.
        if (!"".equals(lang) && !config.locale.getLanguage().equals(lang)) {
            SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(this).edit();
            ed.putString(getString(R.string.locale_lang), lang);
            ed.commit();
            // Codes containing "_" are split at the first "_" into language and region.
            if (lang.contains("_")) {
                String langStr = lang.substring(0, lang.indexOf('_'));
                String regionStr = getRegionStr(lang);
                // E.g. "es_419" gives Locale("es", "419").
                locale = new Locale(langStr, regionStr);
            } else
                locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration conf = new Configuration(config);
            conf.locale = locale;
            getBaseContext().getResources().updateConfiguration(conf,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }
    
	public static String getDeviceName() {
	  String manufacturer = Build.MANUFACTURER;
	  return capitalize(manufacturer);
		}
		
		/**
		 * Uppercases the first letter at the start and after each whitespace, leaving the rest as
		 * given; non-letters keep the flag set, so "3com x" becomes "3Com X". Null or empty input
		 * comes back unchanged.
		 */
		public static String capitalize(String str) {
		  if(TextUtils.isEmpty(str)) {
		    return str;
		  }
		  char[] arr = str.toCharArray();
		  boolean capitalizeNext = true;
		  String phrase = "";
		  for (char c : arr) {
		    if (capitalizeNext && Character.isLetter(c)) {
		      phrase += Character.toUpperCase(c);
		      capitalizeNext = false;
		      continue;
		    } else if (Character.isWhitespace(c)) {
		      capitalizeNext = true;
		    }
		    phrase += c;
		  }
		  return phrase;
		}
}
