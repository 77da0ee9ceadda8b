package com.brilatro.android.data.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import logging.Logger;
import app.prefs.Preferences;

/**
 * Encrypts preference values with one AES key, which is stored in preferences under "aesKey" after
 * being wrapped by an RSA pair kept in AndroidKeyStore under the given alias. The alias picks only
 * the RSA pair. The stored AES key entry is always "aesKey".
 */
@SuppressLint("NewApi")
class KeyStoreCipher {    private final Preferences preferences;
    /**
     * Results of the most recent encrypt call. Callers read them through getCiphertext and getIv
     * right after encryptPreference, so any encrypt in between replaces them.
     */
    private byte[] ciphertext;
    private byte[] iv;
    /**
     * Filled on the first successful lookup and then reused for every later alias.
     */
    private KeyPair keyPair;
    private KeyStore keyStore;

     /**
      * Loads the key store up front so that getRsaKeyPair can use the field. Construction throws
      * if the store can't be loaded.
      */
     KeyStoreCipher(Context context, Preferences preferences) throws
            CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        this.preferences = preferences;

        initKeyStore();
    }


    /**
     * Decrypts a set of ciphertext using the AES key and the IV
     * @param secretKey the secret key to use for AES decryption
     * @param ciphertext a byte array of the encrypted text
     * @param iv a byte array representing the IV used to encrypt this ciphertext
     * @return the plaintext
     * @throws NoSuchPaddingException the padding isn't recognized
     * @throws NoSuchAlgorithmException the algorithm isn't recognized
     * @throws BadPaddingException the padding is wacked out and wrong
     * @throws IllegalBlockSizeException the data isn't an expected size so couldn't be decrypted
     * @throws InvalidAlgorithmParameterException the IV is invalid
     */
    private String decrypt(SecretKey secretKey, byte[] ciphertext, byte[] iv) throws
            NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException, InvalidKeyException {
        // The IV must be the one returned at encryption, 16 bytes for AES/CBC, or init throws. A
        // wrong key or altered bytes usually fail here as BadPaddingException.
        Cipher output = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        IvParameterSpec spec = new IvParameterSpec(iv);
        output.init(Cipher.DECRYPT_MODE, secretKey, spec);
        byte[] plaintext = output.doFinal(ciphertext);
        return new String(plaintext, StandardCharsets.UTF_8);
    }

    /**
     * Encrypts some plaintext with the AES key
     * @param secretKey the AES secret key
     * @param text the plaintext
     * @return the ciphertext
     * @throws NoSuchPaddingException the padding isn't recognized
     * @throws NoSuchAlgorithmException the algorithm isn't recognized
     * @throws InvalidKeyException the key is invalid
     * @throws BadPaddingException the padding is wacked out and wrong
     * @throws IllegalBlockSizeException the data isn't an expected size so couldn't be encrypted
     */
    private byte[] encrypt(SecretKey secretKey, String text) throws
            NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        Cipher input = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        // No IV is passed, so the provider picks one. It has to be kept alongside the ciphertext,
        // because CBC can't decrypt without it.
        input.init(Cipher.ENCRYPT_MODE, secretKey);
        this.iv = input.getIV();
        // PKCS5 always adds padding. A 3-byte value gives 16 bytes of ciphertext, and a 16-byte
        // value gives 32.
        byte[] ciphered = input.doFinal(text.getBytes(StandardCharsets.UTF_8));
        this.ciphertext = ciphered;
        return ciphered;
    }

    /**
     * Creates and stores an AES key for preference encryption, and wraps it with the RSA key
     * @param alias the namespace alias for the preferences encryption key
     * @return the secret key
     * @throws NoSuchAlgorithmException the algorithm isn't recognized
     * @throws IOException there was a problem retrieving the key from storage
     * @throws CertificateException there was a problem retrieving the key from storage
     * @throws InvalidKeyException there was a problem retrieving the key from storage
     * @throws UnrecoverableEntryException there was a problem retrieving the key from storage
     * @throws InvalidAlgorithmParameterException there was a problem retrieving the key from storage
     * @throws NoSuchPaddingException there was a problem retrieving the key from storage
     * @throws NoSuchProviderException there was a problem retrieving the key from storage
     * @throws BadPaddingException there was a problem retrieving the key from storage
     * @throws KeyStoreException there was a problem retrieving the key from storage
     * @throws IllegalBlockSizeException there was a problem retrieving the key from storage
     */
    private SecretKey createAndStoreAesKey(String alias) throws
            NoSuchAlgorithmException, IOException, CertificateException, InvalidKeyException, UnrecoverableEntryException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {

        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // 128 bits gives a 16-byte raw key, small enough for one RSA PKCS1 block.
        generator.init(128);
        SecretKey aesSecretKey = generator.generateKey();

        // Wrapping creates the RSA pair if it is missing. Writing "aesKey" replaces any earlier
        // key, so values encrypted under that key no longer decrypt.
        String result = wrapAesKey(aesSecretKey, alias);
        preferences.putString("aesKey", result);
        return aesSecretKey;
    }

    /**
     * Creates a new RSA key for encrypting the AES preference encryption key
     * @param alias the namespaced alias for the preferences encryption key
     * @return the RSA key pair
     * @throws NoSuchAlgorithmException a key algorithm couldn't be found
     * @throws NoSuchProviderException key generation failed to the provider
     * @throws InvalidAlgorithmParameterException key generation failed to the algorithm
     * @throws KeyStoreException the key couldn't be stored in the Android keychain
     * @throws CertificateException Java encryption encountered an error
     * @throws IOException the Android key store couldn't be loaded
     */
    @NonNull
    private KeyPair createRsaKeyPair(String alias) throws
            NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException, KeyStoreException, CertificateException, IOException {

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 100);

        // Only PKCS1 padding is allowed. This must match the "RSA/ECB/PKCS1Padding" cipher used in
        // wrapAesKey and unwrapAesKey.
        KeyGenParameterSpec spec =
                new KeyGenParameterSpec.Builder(
                        alias,
                        KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                        .build();


        // Generating through the AndroidKeyStore provider stores the pair under the alias. The
        // result isn't put in the keyPair field, so the next getRsaKeyPair reads it back from the
        // store.
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
        generator.initialize(spec);

        return generator.generateKeyPair();
    }

    /**
     * Retrieves the RSA key pair from the AndroidKeyStore
     * @param alias the alias used to store the key
     * @return the key pair with which the AES encryption key is encrypted
     * @throws NoSuchAlgorithmException there was a problem retrieving the keys from the Android Keychain
     * @throws KeyStoreException there was a problem retrieving the keys from the Android Keychain
     * @throws UnrecoverableEntryException there was a problem retrieving the keys from the Android Keychain
     */
    private KeyPair getRsaKeyPair(String alias) throws
            UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException {
        // Cached after the first call whatever alias is passed later.
        if (keyPair == null) {

            PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);
            // A missing private key is only logged. The pair is still built and cached with a null
            // private key.
            if (privateKey == null) {
                Logger.info("KeyStore private key null");
            }
            // getCertificate returns null for an unknown alias, so this throws
            // NullPointerException. wrapAesKey catches that as its cue to generate a new pair.
            PublicKey publicKey = keyStore.getCertificate(alias).getPublicKey();

            // Create a key pair using the keys from the key entry.
            keyPair = new KeyPair(publicKey, privateKey);
        }

        return keyPair;
    }

    /**
     * Loads the AES encryption/decryption key from the SharedPreferences
     * @param alias the alias of the RSA key that wraps the AES key
     * @return the AES secret key for encrypting/decrypting the preference
     * @throws NoSuchAlgorithmException an encryption algorithm couldn't be found
     * @throws UnrecoverableEntryException the key entry was invalid and couldn't be recovered without renewing
     * @throws KeyStoreException there was some error retrieving the key from the Android keychain
     * @throws NoSuchPaddingException there was an error padding the data being encrypted/decrypted
     * @throws InvalidKeyException there was an error with the key from the Android keychain
     * @throws IllegalBlockSizeException there was an error checking the block size of the data being encrypted/decrypted
     * @throws IOException there was an error retrieving the key from the Android keychain
     * @throws BadPaddingException the data had invalid padding and couldn't be encrypted/decrypted
     * @throws CertificateException there was a problem retrieving the key from the Android Keychain
     * @throws NoSuchProviderException there was a problem retrieving the key from the Android Keychain
     * @throws InvalidAlgorithmParameterException there was a problem retrieving the key from the Android Keychain
     */
    private SecretKey loadAesKey(String alias) throws
            NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, IOException, BadPaddingException, CertificateException, NoSuchProviderException, InvalidAlgorithmParameterException {

        // No stored value means no AES key yet. The null returned below makes encryptPreference
        // create one.
        String encryptedKeyBase64 = preferences.getString("aesKey", null);

        if (encryptedKeyBase64 != null) {
            //we have already stored a preference encryption key

            byte[] encryptedKey = Base64.decode(encryptedKeyBase64, Base64.NO_PADDING | Base64.NO_WRAP);


            return unwrapAesKey(encryptedKey, alias);
        }

        return null;
    }

    /**
     * Initializes and loads the Android Key Store
     * @throws KeyStoreException there was a problem initializing the Android Key Store
     * @throws CertificateException there was a problem initializing the Android Key Store
     * @throws NoSuchAlgorithmException there was a problem initializing the Android Key Store
     * @throws IOException there was a problem initializing the Android Key Store
     */
    private void initKeyStore() throws
            KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {


        keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
    }


    /**
     * Unwraps the AES encryption/decryption key using the RSA key
     * @param encryptedKey the AES key, encrypted with the RSA key
     * @param alias the namespaced alias used to retrieve the key
     * @return the AES secret key
     * @throws NoSuchPaddingException something is wrong with rsa padding
     * @throws NoSuchAlgorithmException RSA isn't recognized algorithm?
     * @throws InvalidKeyException the encryption key associated the RSA key pair is invalid
     * @throws UnrecoverableEntryException the AES encryption key is invalid and can't be recovered without re-initialization
     * @throws KeyStoreException if the key can't be loaded from the Android key store
     * @throws InvalidAlgorithmParameterException invalid algorithm parameter
     * @throws NoSuchProviderException if you can't find the Cipher
     * @throws IOException if the RSA key generation key can't finish
     * @throws CertificateException if the RSA certificate is invalid
     * @throws IllegalBlockSizeException if the key hasn't been padded enough for RSA security
     * @throws BadPaddingException if the key has invalid padding
     */
    private SecretKey unwrapAesKey(byte[] encryptedKey,
                                   String alias) throws NoSuchPaddingException, NoSuchAlgorithmException, UnrecoverableEntryException, KeyStoreException, InvalidAlgorithmParameterException, NoSuchProviderException, IOException, CertificateException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

        KeyPair rsaKeyPair;

        try {
            // Rethrown after logging so that decryptPreference's catch turns the failure into a
            // null result.
            rsaKeyPair = getRsaKeyPair(alias);
        } catch (Exception ex) {
            Logger.warnWithCause(ex, "Exception thrown when fetching RSA key for decryption");
            throw ex;
        }

        //decrypt the AES key with the RSA private key
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.DECRYPT_MODE, rsaKeyPair.getPrivate());
        byte[] decryptedVal = rsaCipher.doFinal(encryptedKey);


        // The unwrapped bytes are used directly as the raw AES key, 16 bytes for keys made by
        // createAndStoreAesKey.
        return new SecretKeySpec(decryptedVal, 0, decryptedVal.length, "AES");

    }

    /**
     * Wraps the AES encryption/decryption key using the RSA key
     * @param aesKey the AES key to wrap
     * @param alias the namespaced alias used to retrieve the key
     * @return the wrapped key, Base64 encoded
     * @throws NoSuchPaddingException something is wrong with rsa padding
     * @throws NoSuchAlgorithmException RSA isn't recognized algorithm?
     * @throws InvalidKeyException the encryption key associated the RSA key pair is invalid
     * @throws UnrecoverableEntryException the AES encryption key is invalid and can't be recovered without re-initialization
     * @throws KeyStoreException if the key can't be loaded from the Android key store
     * @throws InvalidAlgorithmParameterException invalid algorithm parameter
     * @throws NoSuchProviderException if you can't find the Cipher
     * @throws IOException if the RSA key generation key can't finish
     * @throws CertificateException if the RSA certificate is invalid
     * @throws IllegalBlockSizeException if the key hasn't been padded enough for RSA security
     * @throws BadPaddingException if the key has invalid padding
     */
    private String wrapAesKey(SecretKey aesKey,
                              String alias) throws UnrecoverableEntryException, NoSuchAlgorithmException, KeyStoreException, InvalidAlgorithmParameterException, NoSuchProviderException, IOException, CertificateException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {


        KeyPair rsaKeyPair;

        try {
            // Any failure, not only a missing alias, leads to a new pair under the same alias.
            // That replaces the stored entry, and AES keys wrapped with the old pair can no longer
            // be unwrapped.
            rsaKeyPair = getRsaKeyPair(alias);
        } catch (Exception ex) {
            Logger.info("no existing rsa key, creating new");
            rsaKeyPair = null;
        }

        if (rsaKeyPair == null) {
            rsaKeyPair = createRsaKeyPair(alias);
        }

        //encrypt the AES key with the RSA public key
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.ENCRYPT_MODE, rsaKeyPair.getPublic());
        // PKCS1 accepts at most the modulus length minus 11 bytes. The output is always as long as
        // the modulus.
        byte[] encrypted = rsaCipher.doFinal(aesKey.getEncoded());


        // Encode encrypted key to base64
        String base64EncryptedKey = Base64.encodeToString(encrypted, Base64.NO_PADDING | Base64.NO_WRAP);


        return base64EncryptedKey;

    }


    /**
     * Decrypt a preference
     * @param preferenceAlias alias of the preference
     * @param cipherText the encrypted preference
     * @param iv the iv
     * @return the decrypted preference, or null if the key couldn't be loaded
     */

    String decryptPreference(String preferenceAlias, byte[] cipherText, byte[] iv) throws
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException, InvalidAlgorithmParameterException {

        // Returns null when no key is stored or the key fails to load. Failures during the AES
        // decryption itself are thrown to the caller.
        String result = null;
        SecretKey key;

        try {
            key = loadAesKey(preferenceAlias);
        } catch (Exception err) {
            Logger.warnWithCause(err, "couldn't get secret key for preference decryption, returning null then default value instead");
            return result;
        }

        if (key != null) {
            result = decrypt(key, cipherText, iv);
        }

        return result;
    }

    /**
     * Encrypt a preference value using an AES key with a KeyStore keyed RSA wrapper.
     *
     * @param preferenceAlias Name of the preference
     * @param value           String value of the preference
     * @return the ciphertext
     */
    byte[] encryptPreference(String preferenceAlias, String value) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, BadPaddingException, IllegalBlockSizeException, KeyStoreException, CertificateException, IOException, UnrecoverableEntryException {

        SecretKey aesSecretKey;

        try {
            // A load failure, such as a missing RSA entry or a stored key that won't unwrap, falls
            // through to creating a fresh key. Earlier values then can't be decrypted.
            aesSecretKey = loadAesKey(preferenceAlias);

        } catch (Exception err) {
            Logger.warn(err.getMessage());
            Logger.warn("Couldnt get secret key for preference encryption");
            aesSecretKey = null;
        }

        if (aesSecretKey == null) {
            //no existing aes key, create one

            aesSecretKey = createAndStoreAesKey(preferenceAlias);
        }

        // Also sets the ciphertext and iv fields as a side effect.
        return encrypt(aesSecretKey, value);
    }

    byte[] getCiphertext() {
        return ciphertext;
    }

    byte[] getIv() {
        return iv;
    }
}
