package util;

import android.util.Base64;

import androidx.annotation.NonNull;

public final class Base64Utils {

    /**
     * Helper method to Base64 encode data and ensure it is not broken
     * into multiple lines.
     * @param data the bytes to encode
     * @return The URL-safe Base64 encoded data without padding, or null for null input.
     */
    @NonNull
    public static String encodeBase64 ( @NonNull byte[] data ) {
        if(data == null) return null;
        // URL_SAFE uses - and _ in place of + and /. NO_WRAP keeps the output on one line, and
        // NO_PADDING drops the trailing =.
        return Base64.encodeToString(data, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }

}
