// Stands in for the Android keystore (the JCA provider "AndroidKeyStore" of a device), which
// Robolectric does not have. Key pairs (EC, RSA) and AES secret keys are made by the JDK's own providers and kept in this process's
// memory under their alias; user authentication and biometric binding are not enforced.
// Install it once before the SDK's key store code runs: AndroidKeyStoreStandIn.install().
package devicekeystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public final class AndroidKeyStoreStandIn extends Provider {
    private static final Map<String, KeyStore.PrivateKeyEntry> ENTRIES = new ConcurrentHashMap<>();
    private static final Map<String, SecretKey> SECRETS = new ConcurrentHashMap<>();
    private static final Map<String, Date> CREATED = new ConcurrentHashMap<>();

    public AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.EC", Ec.class.getName());
        put("KeyPairGenerator.RSA", Rsa.class.getName());
        put("KeyGenerator.AES", Aes.class.getName());
    }

    /** Registers the provider unless an "AndroidKeyStore" provider is there already. */
    public static synchronized void install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /** The certificate a device key store returns for a key pair: here it only carries the public key. */
    static final class KeyCertificate extends Certificate {
        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        /**
         * Gives the public key's own encoding, so unlike a certificate from the Android keystore
         * these bytes are not a DER X.509 certificate and CertificateFactory cannot parse them.
         */
        @Override public byte[] getEncoded() { return key.getEncoded(); }
        /**
         * Never checks anything and never throws, whereas a real certificate's verify throws when
         * the signature does not match the key.
         */
        @Override public void verify(PublicKey k) { }
        @Override public void verify(PublicKey k, String sigProvider) { }
        @Override public String toString() { return "KeyCertificate[" + key.getAlgorithm() + "]"; }
        @Override public PublicKey getPublicKey() { return key; }
    }

    /** Generates with the first (platform) provider of the algorithm, this one being added last, and keeps the pair under the spec's alias. */
    abstract static class Generator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private String alias;
        private int size;

        Generator(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            size = keysize;
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed");
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            size = spec.getKeySize();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance(algorithm);
                // Always uses the P-256 curve and ignores the spec's key size, whereas the Android
                // keystore makes curves of other sizes, such as 384 or 521 bits, when the spec
                // asks for them.
                if (algorithm.equals("EC")) g.initialize(new ECGenParameterSpec("secp256r1"));
                else g.initialize(size > 0 ? size : 2048);
                KeyPair pair = g.generateKeyPair();
                if (alias != null) {
                    ENTRIES.put(alias, new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[]{new KeyCertificate(pair.getPublic())}));
                    CREATED.put(alias, new Date());
                }
                return pair;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Ec extends Generator {
        public Ec() { super("EC"); }
    }

    public static final class Rsa extends Generator {
        public Rsa() { super("RSA"); }
    }

    /** Generates an AES key with the platform provider and keeps it under the spec's alias. */
    public static final class Aes extends KeyGeneratorSpi {
        private String alias;
        private int size = 256;

        @Override protected void engineInit(SecureRandom random) { }

        @Override protected void engineInit(int keysize, SecureRandom random) { size = keysize; }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("A KeyGenParameterSpec is needed");
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            if (spec.getKeySize() > 0) size = spec.getKeySize();
        }

        @Override
        protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator g = KeyGenerator.getInstance("AES");
                g.init(size);
                SecretKey key = g.generateKey();
                if (alias != null) {
                    SECRETS.put(alias, key);
                    CREATED.put(alias, new Date());
                }
                return key;
            } catch (java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The key store view of the kept pairs and secret keys. */
    public static final class Store extends KeyStoreSpi {
        @Override public Key engineGetKey(String alias, char[] password) {
            if (SECRETS.containsKey(alias)) return SECRETS.get(alias);
            KeyStore.PrivateKeyEntry e = ENTRIES.get(alias);
            return e == null ? null : e.getPrivateKey();
        }

        /** As the Android keystore, entries are handed out without a protection parameter. */
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            if (SECRETS.containsKey(alias)) return new KeyStore.SecretKeyEntry(SECRETS.get(alias));
            return ENTRIES.get(alias);
        }

        @Override public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.PrivateKeyEntry e = ENTRIES.get(alias);
            return e == null ? null : e.getCertificateChain();
        }

        @Override public Certificate engineGetCertificate(String alias) {
            KeyStore.PrivateKeyEntry e = ENTRIES.get(alias);
            return e == null ? null : e.getCertificate();
        }

        @Override public Date engineGetCreationDate(String alias) { return CREATED.get(alias); }

        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // The cast throws ClassCastException for a SecretKey, whereas the Android keystore can
            // import secret keys; the password is not checked.
            ENTRIES.put(alias, new KeyStore.PrivateKeyEntry((PrivateKey) key, chain));
            CREATED.put(alias, new Date());
        }

        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("Encoded keys are not imported");
        }

        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("Certificates alone are not kept");
        }

        @Override public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
            SECRETS.remove(alias);
            CREATED.remove(alias);
        }

        @Override public Enumeration<String> engineAliases() {
            Set<String> aliases = new HashSet<>(ENTRIES.keySet());
            aliases.addAll(SECRETS.keySet());
            return Collections.enumeration(aliases);
        }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias) || SECRETS.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size() + SECRETS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return engineContainsAlias(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }

        @Override public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, KeyStore.PrivateKeyEntry> e : ENTRIES.entrySet()) {
                if (e.getValue().getCertificate().equals(cert)) return e.getKey();
            }
            return null;
        }

        /**
         * Does nothing, whereas the Android keystore throws UnsupportedOperationException because
         * it cannot be written to a stream.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
