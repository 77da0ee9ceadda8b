/*
 * Checks SecurePreferences over a plain SharedPreferences file. A secure string is stored in a
 * form that does not contain the plain text, with password_iv and aesKey entries beside it, and a
 * new instance on the same file reads it back. When the stored aesKey cannot unwrap the value,
 * reading gives the caller's default, and putting null removes the entry.
 */
package com.brilatro.android.data.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurePreferencesTest {

    private Context context;
    private SharedPreferences file;

    @Before
    public void setUp() {
        // This must run before any SecurePreferences is created, since the instances below store
        // and read an aesKey entry.
        AndroidKeyStoreProvider.install();
        context = RuntimeEnvironment.getApplication();
        file = context.getSharedPreferences("BrilaTroGoPreferences", Context.MODE_PRIVATE);
    }

    @Test
    public void secureValueIsStoredEncryptedAndReadBackByANewInstance() {
        new SecurePreferences(file, context).putSecureString("password", "correct horse");

        String stored = file.getString("password", null);
        assertNotNull(stored);
        assertFalse(stored.contains("correct horse"));
        assertNotNull(file.getString("password_iv", null));
        assertNotNull(file.getString("aesKey", null));

        assertEquals("correct horse", new SecurePreferences(file, context).readString("password", "none"));
    }

    @Test
    public void valueThatCannotBeDecryptedGivesTheDefault() {
        SecurePreferences prefs = new SecurePreferences(file, context);
        prefs.putSecureString("userName", "alice");
        // a stored AES key that no longer unwraps with the key store pair
        file.edit().putString("aesKey", file.getString("userName", null)).commit();

        assertEquals("none", new SecurePreferences(file, context).readString("userName", "none"));
        prefs.putSecureString("userName", null);
        // Putting a null secure string leaves no entry under the key.
        assertNull(file.getString("userName", null));
    }
}
