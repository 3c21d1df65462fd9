/*
 * Stands in for the phone's hardware keystore, the "AndroidKeyStore" JCA provider, which this
 * machine lacks. It holds AES keys in memory, under the alias of the KeyGenParameterSpec they were
 * made with, for as long as the provider stays installed: the KeyStore type "AndroidKeyStore"
 * (load(null), containsAlias, getKey, getEntry, deleteEntry, aliases) and the KeyGenerator "AES"
 * of provider "AndroidKeyStore". The keys are plain AES keys, so the Ciphers the callers take from
 * the other providers (AES/GCM/NoPadding, AES/CBC/PKCS7Padding) use them; the limits a spec sets
 * (block modes, paddings, user authentication) are not enforced. The host calls install() before
 * the Application is created. The spec is read by name, not by type, so a provider registered
 * from one Robolectric sandbox also serves the classes of another.
 */
package device;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class StandInKeyStore extends Provider {
    public static final String NAME = "AndroidKeyStore";
    private static final String SPEC = "android.security.keystore.KeyGenParameterSpec";

    private final Map<String, SecretKey> keys = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<String, Date> created = Collections.synchronizedMap(new LinkedHashMap<>());

    private StandInKeyStore() {
        super(NAME, "1.0", "Stand-in for the device keystore: AES keys kept in memory");
        putService(new Service(this, "KeyStore", NAME, Store.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new Store();
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", AesGenerator.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new AesGenerator();
            }
        });
    }

    /** Registers a new, empty keystore under "AndroidKeyStore", replacing an earlier one. */
    public static synchronized void install() {
        Security.removeProvider(NAME);
        Security.addProvider(new StandInKeyStore());
    }

    private final class Store extends KeyStoreSpi {
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("AndroidKeyStore is not written to a stream");
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return keys.get(alias);
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            SecretKey key = keys.get(alias);
            return key == null ? null : new KeyStore.SecretKeyEntry(key);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
                throws KeyStoreException {
            if (!(key instanceof SecretKey)) throw new KeyStoreException("only secret keys are kept");
            put(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys are not imported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            // Certificates are refused here, whereas the device keystore keeps trusted certificate
            // entries under an alias and gives them back through getCertificate.
            throw new KeyStoreException("certificates are not kept");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
            created.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (keys) {
                return Collections.enumeration(new ArrayList<>(keys.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return created.get(alias);
        }
    }

    private final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private int size;
        private SecureRandom random;

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (spec == null || !SPEC.equals(spec.getClass().getName())) {
                throw new InvalidAlgorithmParameterException("AndroidKeyStore needs a " + SPEC);
            }
            try {
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
                size = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
            if (size == -1) size = 128;
            if (size != 128 && size != 192 && size != 256) {
                throw new InvalidAlgorithmParameterException("AES key size must be 128, 192 or 256: " + size);
            }
            this.random = random;
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("AndroidKeyStore needs a " + SPEC);
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("AndroidKeyStore needs a " + SPEC);
        }

        @Override
        protected SecretKey engineGenerateKey() {
            if (alias == null) throw new IllegalStateException("not initialised");
            byte[] bytes = new byte[size / 8];
            (random == null ? new SecureRandom() : random).nextBytes(bytes);
            // The key is a plain SecretKeySpec, and its getEncoded gives back the raw bytes. A key
            // from the device keystore gives null there, because its material never leaves the
            // keystore.
            SecretKey key = new SecretKeySpec(bytes, "AES");
            put(alias, key);
            return key;
        }
    }

    private void put(String alias, SecretKey key) {
        synchronized (keys) {
            keys.put(alias, key);
            created.put(alias, new Date());
        }
    }
}
