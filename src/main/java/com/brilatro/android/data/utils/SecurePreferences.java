/*
 * Stores preferences in a SharedPreferences, with plain getters and setters passing straight
 * through and committing each write immediately through one shared editor. Values written by
 * putSecureString are encrypted with KeyStoreCipher under one fixed alias. Each is stored as
 * Base64 ciphertext under the key, with its Base64 IV under key + "_iv", and readString reverses
 * this. The cipher receives this object and keeps its RSA-wrapped AES key as a plain "aesKey"
 * string in the same store.
 */
package com.brilatro.android.data.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import logging.Logger;
import app.prefs.Preferences;

/**
 * Maintains a SharedPreferences for the app, with the encrypted values stored securely
 */
public class SecurePreferences implements Preferences {

    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;
    /**
     * Stays null if construction failed. In that case secure writes of non-null values store
     * nothing and secure reads return the caller's default.
     */
    private KeyStoreCipher cipher;

    public SecurePreferences(SharedPreferences prefs, Context context) {
        this.prefs = prefs;
        this.editor = prefs.edit();

        try {
            cipher = new KeyStoreCipher(context, this);
        } catch (Exception e) {
            Logger.errorWithCause(e,"Failed to create encryption classes for preferences");
        }
    }

    @Override
    public String[] getStringArray(String key) {
        // Reads the raw stored string. A missing or empty value returns null, and "a,b" returns
        // ["a","b"].
        String res = getString(key,"");
        if(!TextUtils.isEmpty(res))
        {
            return res.split(",");
        }
        else
        {
            return null;
        }
    }

    private String decryptValue(String alias, String defaultVal)
    {
        String cipherText = prefs.getString(alias,null);
        String iv = prefs.getString(alias + "_iv",null);

        if (cipher != null && cipherText != null && iv != null) {

            try {
                // Every key uses the same alias, so one AES key serves all secure values. If no
                // AES key is stored yet, decryptPreference returns null and the default is
                // returned.
                String decrypted = cipher.decryptPreference("BHPREFALIAS", Base64.decode(cipherText, Base64.NO_PADDING | Base64.NO_WRAP), Base64.decode(iv, Base64.NO_PADDING | Base64.NO_WRAP));
                if (decrypted != null) {
                    return decrypted;
                }
            } catch (Exception e) {
                Logger.errorWithCause(e, "Failed to decrypt a secure preference value");
            }
        }

        return defaultVal;
    }

    private void encryptValue(String alias, String value)
    {
        if (value == null)
        {
            // A null value for putString removes the ciphertext entry, but the "_iv" entry is left
            // in place.
            editor.putString(alias,null);
        }
        else if (cipher != null)
        {
            try {
                // The return value is ignored, and the ciphertext and IV are read back from the
                // cipher afterwards. They must be read after this call so they belong to this
                // value.
                cipher.encryptPreference("BHPREFALIAS", value);
            }
            catch(Exception e)
            {
                Logger.errorWithCause(e, "Failed to encrypt a secure preference value");
                // Nothing is written for this key, though putSecureString still commits any other
                // pending edits.
                return;
            }

            final byte[] ciphertext = cipher.getCiphertext();
            final byte[] iv = cipher.getIv();

            editor.putString(alias, Base64.encodeToString(ciphertext, Base64.NO_PADDING | Base64.NO_WRAP));
            editor.putString(alias+"_iv", Base64.encodeToString(iv, Base64.NO_PADDING | Base64.NO_WRAP));
        }
    }

    @Override
    public String readString(String key, String defaultVal) {
        return decryptValue(key, defaultVal);
    }

    @Override
    public void putStringArray(String key, String[] value)
    {
        // Elements are joined with commas, so an element containing a comma reads back as several
        // elements. A null array stores "", which getStringArray returns as null.
        StringBuilder joined = new StringBuilder();
        joined.append("");
        if(value!=null) {
            for (int i = 0; i < value.length; i++) {
                joined.append(value[i]);
                if(i<value.length-1)
                {
                    joined.append(",");
                }
            }
        }


        putString(key, joined.toString());
    }

    @Override
    public boolean contains(String key) {
        return prefs.contains(key);
    }

    /**
     * Stores an encrypted value, commits immediately
     * @param key key of the prefs
     * @param value value of the prefs
     */
    @Override
    public void putSecureString(String key, String value) {
        encryptValue(key,value);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        // Returns the stored form unchanged, which for secure keys is Base64 ciphertext;
        // readString decrypts.
        return prefs.getString(key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    @Override
    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    @Override
    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    @Override
    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    /**
     * Every stored entry, encrypted ones in their stored form.
     */
    public java.util.Map<String, ?> getAll() {
        // Includes the "_iv" entries and the wrapped "aesKey" entry alongside ordinary values.
        return prefs.getAll();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }
}
