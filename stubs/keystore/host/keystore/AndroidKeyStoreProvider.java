/*
 * Stand-in for Android's "AndroidKeyStore" security provider, which the host (Robolectric) lacks.
 * It keeps RSA key pairs in memory under their alias, for the life of the process, and offers what
 * KeyStoreCipher calls: KeyStore "AndroidKeyStore" (load, getKey, getCertificate) and
 * KeyPairGenerator "RSA" initialised with a KeyGenParameterSpec. Keys are made by the platform's
 * own RSA generator. The host side installs it (tests, start command); the app never does.
 */
package keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AndroidKeyStoreProvider extends Provider {

    public static final String NAME = "AndroidKeyStore";

    /**
     * Entries live only in this process's memory, whereas the Android key store keeps them across
     * restarts.
     */
    private static final Map<String, KeyPair> ENTRIES = new ConcurrentHashMap<>();
    private static final Map<String, Date> CREATED = new ConcurrentHashMap<>();

    /** Registers the provider unless this one is registered already. */
    public static synchronized void install() {
        Provider present = Security.getProvider(NAME);
        if (present != null && present.getClass() == AndroidKeyStoreProvider.class) {
            return;
        }
        if (present != null) {
            Security.removeProvider(NAME);
        }
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    private AndroidKeyStoreProvider() {
        super(NAME, "1.0", "Host stand-in for the Android key store");
        putService(new Service(this, "KeyStore", NAME, Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object param) {
                return new Store();
            }
        });
        // Only RSA key pairs and the key store itself are offered, unlike Android's provider,
        // which also makes EC pairs and AES and HMAC keys.
        putService(new Service(this, "KeyPairGenerator", "RSA", Generator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object param) {
                return new Generator();
            }
        });
    }

    /** The entries by alias: a private key, and a certificate carrying the public key. */
    static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = ENTRIES.get(alias);
            // A software private key whose encoded bytes can be read, unlike Android, whose key
            // store private keys give no encoding.
            return pair == null ? null : pair.getPrivate();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[]{certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = ENTRIES.get(alias);
            // A bare certificate whose encoding is the public key's, not a self-signed X.509
            // certificate as Android gives, and which cannot be verified.
            return pair == null ? null : new PublicKeyCertificate(pair.getPublic());
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return CREATED.get(alias);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Android accepts imported key entries; this stub refuses them.
            throw new UnsupportedOperationException("Keys are made by the AndroidKeyStore generator");
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("Keys are made by the AndroidKeyStore generator");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("Keys are made by the AndroidKeyStore generator");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
            CREATED.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, KeyPair> entry : ENTRIES.entrySet()) {
                if (entry.getValue().getPublic().equals(cert.getPublicKey())) {
                    return entry.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("The AndroidKeyStore is not written to a stream");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            if (stream != null) {
                throw new IllegalArgumentException("The AndroidKeyStore is loaded with null");
            }
        }
    }

    /**
     * Makes an RSA pair and stores it under the spec's alias. The spec is Android's
     * KeyGenParameterSpec, read through its getters so that any copy of that class will do.
     */
    static final class Generator extends KeyPairGeneratorSpi {
        private String alias;
        private int keySize = 2048;
        private SecureRandom random;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new IllegalArgumentException("An AndroidKeyStore key needs a KeyGenParameterSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            try {
                // Only the alias and key size are read: purposes, paddings, digests and
                // user-authentication rules in the spec are ignored, while Android enforces them
                // when the key is used.
                alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
                int size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
                if (size > 0) {
                    keySize = size;
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new InvalidAlgorithmParameterException("Not a KeyGenParameterSpec: " + params, e);
            }
            if (alias == null) {
                throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec without alias");
            }
            this.random = random;
        }

        @Override
        public KeyPair generateKeyPair() {
            if (alias == null) {
                throw new IllegalStateException("Not initialized");
            }
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                if (random != null) {
                    generator.initialize(keySize, random);
                } else {
                    generator.initialize(keySize);
                }
                KeyPair pair = generator.generateKeyPair();
                ENTRIES.put(alias, pair);
                CREATED.put(alias, new Date());
                return pair;
            } catch (NoSuchAlgorithmException | java.security.NoSuchProviderException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The certificate KeyStore.getCertificate gives: it carries the entry's public key. */
    static final class PublicKeyCertificate extends Certificate {
        private final PublicKey publicKey;

        PublicKeyCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        @Override
        public byte[] getEncoded() {
            return publicKey.getEncoded();
        }

        @Override
        public void verify(PublicKey key) {
            throw new UnsupportedOperationException("Stand-in certificate");
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
            throw new UnsupportedOperationException("Stand-in certificate");
        }

        @Override
        public String toString() {
            return "AndroidKeyStore certificate for " + publicKey.getAlgorithm() + " key";
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }
    }
}
