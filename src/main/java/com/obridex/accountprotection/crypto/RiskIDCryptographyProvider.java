/*
 * Hybrid-encrypts a payload string: it gzip-compresses the text, encrypts it with AES-GCM under a
 * new 256-bit key and a random 12-byte IV, then wraps the key and IV in a JSON object encrypted
 * with RSA-OAEP under a public key rebuilt from Base64 exponent and modulus strings.
 * prepareEncryptedParams runs these steps in that order. Key generation or compression failures
 * make it return null; the encrypt helpers log their own errors and return null, which then goes
 * into EncryptedParams as a field.
 */
package com.obridex.accountprotection.crypto;

import android.content.Context;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskPublicKeyModel;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.json.JSONObject;

public class RiskIDCryptographyProvider {
    private static final String TAG = "RiskIDCryptographyProvider";
    /**
     * Context kept from the first getInstance call; it is only handed to TSLog.
     */
    private Context mContext;

    private static final String AES_CIPHER_ALGORITHM = "AES/GCM/NoPadding";
    private static final String RSA_CIPHER_ALGORITHM = "RSA/ECB/OAEPPadding";

    private static final int SECRET_KEY_SIZE = 256;
    /**
     * GCM authentication tag length in bits: 128 bits adds 16 bytes to every ciphertext.
     */
    private static final int AUTH_TAG_LENGTH = 128;
    private static final int IV_LENGTH = 12;
    private static final int ENCRYPTION_DATA_SIZE_CHUNK = 1000;

    private static final String KEY_SYM_KEY = "symKey";
    private static final String KEY_IV = "iv";

    private static volatile RiskIDCryptographyProvider mInstance = null;

    private RiskIDCryptographyProvider(Context context) {
        mContext = context;
    }

    /**
     *  Public Methods
     */

    public static RiskIDCryptographyProvider getInstance(Context context) {
        // Double check locking pattern
        if (mInstance == null) { //Check for the first time
            synchronized (RiskIDCryptographyProvider.class) {   //Check for the second time.
                //if there is no instance available... create new one
                if (mInstance == null) {
                    // Only the first caller's context is stored; contexts given to later calls are
                    // ignored.
                    mInstance = new RiskIDCryptographyProvider(context);
                }
            }
        }

        return mInstance;
    }

    public EncryptedParams prepareEncryptedParams(String payloadString, TSRiskPublicKeyModel publicKey) {
        // prepare the encrypted parameters

        try {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Payload: " + payloadString);

            // Listing the attributes is best-effort: its own catch means a payload that isn't the
            // expected JSON still goes on to be encrypted.
            printCollectedAttributesForAutomation(payloadString);

            SecretKey secretKey = generateSecretKey(KeyProperties.KEY_ALGORITHM_AES,
                    SECRET_KEY_SIZE);
            byte[] iv = generateRandomIv();
            byte[] compressedPayload = compress(payloadString);
            String encPayload = encryptPayload(compressedPayload, secretKey, iv);
            // The same iv that encrypted the payload is sealed with the key, so the receiver
            // recovers both from the RSA part before it can decrypt the payload.
            String encSecretKey = encryptSecretKey(secretKey, publicKey, iv);
            return new EncryptedParams(encPayload, encSecretKey, "compressed");
        } catch (Throwable e) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Failed to encrypt payload", e);
        }

        // Reached when key generation, compression or another uncaught step throws; failures
        // inside the two encrypt helpers give null fields instead.
        return null;
    }

    /**
     *  Private Methods
     */

    private void printCollectedAttributesForAutomation(String payload) {
        // print the collected attributes from the payload
        try {
            Gson gson = new Gson();
            // A payload with no events array, or an event with no type, makes a call below throw,
            // which ends only in the warning.
            JsonObject jsonPayload = gson.fromJson(payload, JsonObject.class);
            Iterable<JsonElement> events = (Iterable<JsonElement>) jsonPayload.getAsJsonArray("events");
            for (JsonElement event : events) {
                JsonObject eventObject = event.getAsJsonObject();
                if (eventObject.get("type").getAsString().equals("device")) {
                    JsonObject attributes = eventObject.getAsJsonObject("attributes");
                    TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Payload attributes list: " + attributes.keySet().toString());
                    JsonObject rootDetection = attributes.getAsJsonObject("rootDetection");
                    if(rootDetection != null) {
                        TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Payload root detection attributes list: " + rootDetection.keySet().toString());
                    }
                }
            }
        } catch (Throwable ignore) {
            TSLog.w(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Failed to print attributes list");
        }

    }

    private SecretKey generateSecretKey(String algorithm, int keySize)
            throws GeneralSecurityException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(algorithm);
        keyGenerator.init(keySize);
        return keyGenerator.generateKey();
    }

    /**
     *  Generate a 96 bit Initialization Vector
     */
    private byte[] generateRandomIv() {
        // A fresh random IV each call; GCM must never reuse an IV under one key, and the key is
        // also new each call.
        SecureRandom random = new SecureRandom();
        byte iv[] = new byte[IV_LENGTH];
        random.nextBytes(iv);
        return iv;
    }

    private String encryptPayload(byte[] payloadBytes, SecretKey secretKey, byte[] iv) {
        String result;

        try {
            result = encryptWithAES(payloadBytes, secretKey, iv);
        } catch (Exception e) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Could not encrypt events payload", e);
            result = null;
        }

        return result;

    }

    private String encryptSecretKey(SecretKey secretKey, TSRiskPublicKeyModel publicKey, byte[] iv) {
        String result;
        try {
            byte[] secretKeyBytes = secretKey.getEncoded();
            // Key.getEncoded may return null for a key without an encoding; then no RSA step runs
            // and the result is null.
            if (secretKeyBytes != null) {
                String secretKeyString =
                        android.util.Base64.encodeToString(secretKeyBytes, android.util.Base64.NO_WRAP);
                String vector =
                        android.util.Base64.encodeToString(iv, android.util.Base64.NO_WRAP);

                // The envelope {"symKey": 44 Base64 chars for 32 key bytes, "iv": 16 chars for 12
                // IV bytes} is at least 81 UTF-8 bytes; RSA-OAEP with SHA-256 on a 2048-bit
                // modulus accepts up to 256 - 66 = 190.
                JSONObject secretKeyJSON =
                        new JSONObject();
                secretKeyJSON.put(KEY_SYM_KEY, secretKeyString);
                secretKeyJSON.put(KEY_IV, vector);
                byte[] secretKeyBytesJSON = secretKeyJSON.toString().getBytes(Charset.forName("UTF-8"));
                // If constructKey failed this key is null, so cipher.init inside encryptWithRSA
                // throws and that method returns null.
                PublicKey rsaPublicKey = getRSAPublicKeyFromModel(publicKey);
                result = encryptWithRSA(secretKeyBytesJSON, rsaPublicKey);
            } else {
                result = null;
            }
        } catch (Throwable e) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Could not encrypt secret key", e);
            result = null;
        }

        return result;
    }

    private PublicKey getRSAPublicKeyFromModel(TSRiskPublicKeyModel publicKey) throws Exception{

        PublicKey riskPublicKey = null;
        try {
            // getE supplies the exponent and getN the modulus; a null model throws here and is
            // logged, giving null.
            riskPublicKey = constructKey(publicKey.getE(), publicKey.getN());
        } catch (Exception e) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE,
                    "couldn't create public", e);
        }

        return riskPublicKey;
    }

    private PublicKey constructKey(String key, String modulus) {
        PublicKey publicKey = null;
        try {

            // The exponent must use the standard Base64 alphabet and the modulus the URL-safe one
            // with '-' and '_'; a wrong alphabet throws and yields a null key.
            byte[] decodedKey = Base64.decode(key, Base64.DEFAULT);
            byte[] decodedModulus = Base64.decode(modulus, Base64.URL_SAFE);

            // Signum 1 reads the bytes as an unsigned big-endian number: bytes 0x01 0x00 0x01 give
            // 65537, and a leading byte of 0x80 or more never makes it negative.
            BigInteger publicKeyExponent = new BigInteger(1, decodedKey);
            BigInteger publicKeyModulus = new BigInteger(1, decodedModulus);

            RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(publicKeyModulus, publicKeyExponent);

            KeyFactory kf = KeyFactory.getInstance("RSA");
            publicKey = kf.generatePublic(rsaPublicKeySpec);


        } catch (Exception e) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "caught in test",e);
        }

        return publicKey;
    }

    private static byte[] compress(String data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(data.length());
        GZIPOutputStream gzip = new GZIPOutputStream(bos);
        gzip.write(data.getBytes());
        // Closing the GZIP stream before reading the buffer writes the remaining deflate data and
        // the CRC and size trailer; without it the bytes would be truncated.
        gzip.close();
        byte[] compressed = bos.toByteArray();
        bos.close();
        return compressed;
    }

    /**
     * GCM output is the ciphertext followed by the 16-byte tag: a 500-byte compressed payload
     * gives 516 bytes, which NO_WRAP encodes as one 688-character line.
     */
    private String encryptWithAES(byte[] plainText, SecretKey key, byte[] encryptionIV) {
        String result;
        try {
            GCMParameterSpec gcmParameterSpec
                    = new GCMParameterSpec(AUTH_TAG_LENGTH, encryptionIV);

            Cipher cipher;
            cipher =
                    Cipher.getInstance(AES_CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key, gcmParameterSpec);
            byte[] outputBytes = performCipherOperation(cipher, plainText);

            result = Base64.encodeToString(outputBytes,
                    Base64.NO_WRAP);

        } catch (GeneralSecurityException | IOException e) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Failed encrypting data with AES", e);
            result = null;
        }

        return result;
    }

    private String encryptWithRSA(byte[] plainText, PublicKey key) {
        String result;
        try {
            Cipher cipher = Cipher.getInstance(RSA_CIPHER_ALGORITHM);

            // SHA-256 is set for both the OAEP digest and MGF1; the transformation name alone does
            // not fix them, and the receiver must decrypt with the same pair.
            OAEPParameterSpec oaepParameterSpec = new OAEPParameterSpec("SHA-256",
                    "MGF1",
                    new MGF1ParameterSpec("SHA-256"),
                    PSource.PSpecified.DEFAULT);

            cipher.init(Cipher.ENCRYPT_MODE, key, oaepParameterSpec);
            // The envelope is far below 1000 bytes, so the chunk loop never runs and a single
            // doFinal encrypts it.
            byte[] encryptedBytes = performCipherOperation(cipher, plainText);
            result = Base64.encodeToString(encryptedBytes,
                    Base64.DEFAULT);

        } catch (Exception e) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Could not encrypt with RSA", e);
            result = null;
        }

        return result;
    }

    private byte[] performCipherOperation(Cipher cipher, byte[] data) throws IOException, GeneralSecurityException {

        // Example: 2500 bytes give two update calls at offsets 0 and 1000, then doFinal over the
        // last 500 bytes from offset 2000.
        int dataChunks = data.length / ENCRYPTION_DATA_SIZE_CHUNK;
        int lastChunkSize = data.length % ENCRYPTION_DATA_SIZE_CHUNK;

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        for (int i = 0; i < dataChunks; i++) {
            byteArrayOutputStream.write(cipher.update(data, (i * ENCRYPTION_DATA_SIZE_CHUNK), ENCRYPTION_DATA_SIZE_CHUNK));
        }
        // doFinal always runs, even with a zero-length remainder such as exactly 2000 bytes or
        // empty input, because it finishes the cipher and, for GCM, appends the tag.
        byteArrayOutputStream.write(cipher.doFinal(data, (dataChunks * ENCRYPTION_DATA_SIZE_CHUNK), lastChunkSize));
        return byteArrayOutputStream.toByteArray();

    }


}
