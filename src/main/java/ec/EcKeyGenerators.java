/*
 * Provides a P-256 key pair generator that wraps the platform's EC KeyPairGenerator. The size
 * initializer and the spec initializer both end in the spec overload, which records the
 * SecureRandom and configures the wrapped generator. generateKeyPair then delegates to it, first
 * initializing for P-256 with a new SecureRandom if no initializer has run.
 */
package ec;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;

/**
 * Software EC key pair generators, which draw all their randomness from the SecureRandom they are
 * given (so a seeded generator gives the same key pair again).
 */
public final class EcKeyGenerators {
    private EcKeyGenerators() {
    }

    /** NIST P-256 (secp256r1) key pairs; the key size must be 256. */
    public static final class EcKeyPairGenerator extends KeyPairGenerator {
        private final KeyPairGenerator delegate;
        /**
         * Null until an initializer runs, and generateKeyPair treats null as not initialized. A
         * spec initializer given a null SecureRandom is therefore replaced by the P-256 default on
         * the first key pair.
         */
        private SecureRandom random;

        public EcKeyPairGenerator() {
            super("EC");
            try {
                delegate = KeyPairGenerator.getInstance("EC");
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException("EC key generation is not available", e);
            }
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            // Any other size, for example 384, is rejected before a curve is chosen.
            if (keysize != 256) {
                throw new IllegalArgumentException("Only 256-bit EC keys are supported: " + keysize);
            }
            try {
                initialize(new ECGenParameterSpec("secp256r1"), random);
            } catch (InvalidAlgorithmParameterException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            this.random = random;
            delegate.initialize(params, random);
        }

        @Override
        public KeyPair generateKeyPair() {
            if (random == null) {
                initialize(256, new SecureRandom());
            }
            return delegate.generateKeyPair();
        }
    }
}
