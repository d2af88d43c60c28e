package app.riskid.signing;

import android.util.Base64;

import com.obridex.authentication.gen.AuthSDKModule;
import com.ts.coresdk.TSLog;
import com.ts.coresdk.crypto.util.UUIDUtils;
import com.ts.coresdk.crypto.util.Util;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.ECPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

/**
 * Elliptic curve implementation of {@code BaseKeyPair}
 */
public class EcKeyPair extends BaseSigningKeyPair {
    public static byte[] emptySeed = new byte[16];
    public String keyId;

    /**
     * With fixedEntropy, every byte the PRNG below hands out is derived from seed alone, so key
     * generation draws on nothing but seed.
     */
    public EcKeyPair(final byte[] seed, String keyId, final boolean fixedEntropy) {
        // Generate key id
        if (keyId == null) {
            // A null keyId is replaced by a fresh random one, so two pairs built from the same
            // seed still get different ids.
            keyId = generateKeyId();
        }
        this.keyId = keyId;

        final SecureRandom prng = new SecureRandom() {

            // Created on first use and seeded with the seed bytes.
            public MessageDigest digest = null;

            // In the superclass, nextInt uses nextBytes, but we need the opposite direction.
            public final void fillWithInts(byte[] bytes) {
                // Ints needed to cover the array, rounded up: 32 bytes give (256 + 31) >> 5 = 8.
                int arrayLength = (bytes.length * Byte.SIZE + Integer.SIZE - 1) >> 5;
                int[] ints = new int[arrayLength];
                for (int i = 0; i < arrayLength; i++) {
                    ints[i] = nextInt();
                }
                // For lengths that are whole ints the shift count is 0 and the last int is kept as
                // is.
                ints[arrayLength - 1] = ints[arrayLength - 1] >>> (-(bytes.length * Byte.SIZE) & 31);
                IntBuffer intBuffer = ByteBuffer.wrap(bytes).asIntBuffer();
                for (int i = 0; i < arrayLength; i++) {
                    intBuffer.put(arrayLength - i - 1, ints[i]);
                }
            }

            @Override
            synchronized public void nextBytes(byte[] bytes) {
                if (fixedEntropy) {
                    try {
                        int position = 0;
                        // The digest is seeded once and then kept, so each call continues the
                        // chain where the previous call stopped.
                        if (digest == null) {
                            digest = MessageDigest.getInstance("SHA256");
                            digest.update(seed);
                        }
                        while (position < bytes.length) {
                            // Each block adds one zero byte to the running input: the first block
                            // is SHA-256(seed || 00), the second SHA-256(seed || 00 00).
                            digest.update((byte) 0);
                            // digest() resets a MessageDigest, so a clone is hashed and the
                            // running state is kept for the next block.
                            byte[] result = ((MessageDigest) digest.clone()).digest();
                            int bytesToRead = bytes.length - position;
                            // Endianness isn't important since all bytes are copied.
                            System.arraycopy(result, 0, bytes, position, Math.min(
                                    bytesToRead, result.length));
                            // Moves a full 32 bytes even for a partial last block: 40 bytes use
                            // two blocks, and the last 24 bytes of the second are dropped.
                            position += result.length;
                        }
                    } catch (CloneNotSupportedException | NoSuchAlgorithmException nsae) {
                        // Either failure is rethrown unchecked with the same message.
                        throw new RuntimeException("Cannot clone MessageDigest " + digest, nsae);
                    }
                } else {
                    // Without fixedEntropy, the platform SecureRandom output is used.
                    super.nextBytes(bytes);
                }
            }

        };

        KeyPairGenerator keyGen = new ec.EcKeyGenerators.EcKeyPairGenerator();
        // Bit size from getKeySize; the PRNG above is the generator's only randomness source
        // passed in.
        keyGen.initialize(this.getKeySize(), prng);

        KeyPair pair = keyGen.generateKeyPair();
        this.privateKey = pair.getPrivate();
        this.publicKey = pair.getPublic();
    }

    @Override
    public String getSignatureAlgorithm() {
        // SHA-256 digest signed with ECDSA; the JCA output is the ASN.1 DER encoding of r and s.
        return ("SHA256withECDSA");
    }

    /**
     * Fixed at 256 bits, which is why encodePublicKey expects 32-byte coordinates.
     */
    public int getKeySize() {
        int keySize;
        keySize = 256;
        return keySize;
    }

    /**
     * Generate a key id from a random hex string.
     * @return the key id
     */
    public final String generateKeyId() {
        try {
            // The id is a SHA-256 hash of a random hex string, so it does not depend on the key
            // material.
            String uuidRawBytes = UUIDUtils.INSTANCE.generateRandomHexString(64);
            byte[] bytes = uuidRawBytes.getBytes(Charset.forName("UTF-8"));
            MessageDigest digest = MessageDigest.getInstance("SHA256");
            return (Util.hexStringFromByteArray(digest.digest(bytes)));
        } catch (Exception e) {
            TSLog.e(AuthSDKModule.INSTANCE.getContext(),AuthSDKModule.INSTANCE, "Error obtaining key id hash", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getKeyId() {
        return (this.keyId);
    }

    @Override
    public String getKeyType() {
        // Matches getPublicKeyData, which returns the raw uncompressed point rather than a DER key
        // structure.
        return ("raw_ec");
    }

    @Override
    public String getPublicKeyData() {
        try {
            // Throws ClassCastException if publicKey is not an ECPublicKey.
            byte[] keyData = encodePublicKey((ECPublicKey) publicKey);
            String derBase64 = Base64.encodeToString(keyData, Base64.NO_WRAP);
            return (derBase64);
        } catch (InvalidKeySpecException e) {
            TSLog.e(AuthSDKModule.INSTANCE.getContext(),AuthSDKModule.INSTANCE, "Error obtaining public key data", e);
            // Callers receive null when a coordinate cannot be encoded.
            return (null);
        }
    }

    /**
     * Encode the ECPublicKey point as an uncompressed point: a 0x04 byte followed by the X and Y coordinates.
     * @param key - the ECPUblicKey to output
     * @return the byte array with the encoded public key
     * @throws InvalidKeySpecException if the affine coordinate has more than 33 bytes
     */
    static public byte[] encodePublicKey(ECPublicKey key) throws InvalidKeySpecException {
        // BigInteger.toByteArray is minimal two's complement: 33 bytes with a leading 0x00 when
        // the top bit is set, under 32 when leading bytes are zero.
        byte[] xBuffer = key.getW().getAffineX().toByteArray();
        byte[] yBuffer = key.getW().getAffineY().toByteArray();
        // 65 = one format byte + 32 bytes of X + 32 bytes of Y.
        byte[] publicKeyBuffer = new byte[65];

        // encodePoint uncompressed.
        publicKeyBuffer[0] = 4;

        // Short coordinates are only logged here; copyCoordinate left-pads them to 32 bytes.
        if ((xBuffer.length < 32) || (yBuffer.length < 32)) {
            TSLog.e(AuthSDKModule.INSTANCE.getContext(),AuthSDKModule.INSTANCE, "EC key representation requires fixing", null);
        }

        // X fills offsets 1..32 and Y fills 33..64.
        copyCoordinate(publicKeyBuffer, 1, xBuffer, 0, xBuffer.length);
        copyCoordinate(publicKeyBuffer, 33, yBuffer, 0, yBuffer.length);
        return (publicKeyBuffer);
    }

    /**
     * Copy a coordinate into a field, ensuring that it conforms to the 32 byte length.
     * @param dest - the destination buffer
     * @param destOffset - the offet in the destination buffer
     * @param source - the source byte array
     * @param sourceOffset - the offset in the source buffer
     * @param length - the length of the bytes to copy
     * @throws InvalidKeySpecException if the source coordinate is more than 33 bytes
     */
    static public void copyCoordinate(byte[] dest, int destOffset, byte[] source, int sourceOffset, int length)
            throws InvalidKeySpecException {
        if (length < 32) {
            Arrays.fill(dest, destOffset, destOffset + (32 - length) - 1, (byte) 0);
            // Right-aligned: a 31-byte coordinate written at destOffset 1 lands at offsets 2..32.
            System.arraycopy(source, sourceOffset, dest, destOffset + (32 - length), length);
        } else if (length == 32) {
            System.arraycopy(source, sourceOffset, dest, destOffset, length);
        } else if (length == 33) {
            // Sometimes, the ECPublicKey's coordinates start with a 0x00 byte, which is
            // OK in ASN 1. However, we need to skip it.
            System.arraycopy(source, sourceOffset + 1, dest, destOffset, 32);
        } else {
            // More than 33 bytes cannot be a 256-bit coordinate plus one sign byte.
            throw new InvalidKeySpecException("Bad affine axis coordinate length: " + length);
        }
    }


}
