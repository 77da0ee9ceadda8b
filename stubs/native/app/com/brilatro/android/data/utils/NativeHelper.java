/*
 * Stand-in for the app's native library behind NativeHelper, which cannot be had. Instead of the
 * key the library derives, it gives a key made once per install: 32 random bytes, kept as hex in a
 * file of the app's private no-backup storage. No key is fixed in code.
 */
package com.brilatro.android.data.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;

import security.KeyProvider;

public class NativeHelper implements KeyProvider {

    private static final String KEY_FILE = "database.key";

    private final Context context;

    public NativeHelper(Context context) {
        this.context = context;
    }

    @Override
    public synchronized String getDatabaseKey() {
        File file = new File(context.getNoBackupFilesDir(), KEY_FILE);
        try {
            if (file.exists()) {
                return new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII).trim();
            }
            byte[] key = new byte[32];
            new SecureRandom().nextBytes(key);
            StringBuilder hex = new StringBuilder();
            for (byte b : key) {
                hex.append(String.format("%02x", b & 0xff));
            }
            Files.write(file.toPath(), hex.toString().getBytes(StandardCharsets.US_ASCII));
            return hex.toString();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read or store the database key", e);
        }
    }
}
