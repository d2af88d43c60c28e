// Stand-in for the Credential Manager provider of Google Play services
// (androidx.credentials:credentials-play-services-auth), which Robolectric does not have. The
// Credential Manager finds it through the manifest meta-data androidx.credentials.CREDENTIAL_PROVIDER_KEY.
// It creates passkeys as a platform authenticator would, with no user prompt: a new P-256 key per
// passkey, a "none" attestation whose authenticator data holds the passkey's public key, and
// client data that answers the request's challenge. It keeps the passkeys it made in this
// process's memory (no saved passwords): a get answers with an assertion of a passkey for the
// request's relying party (one the request allows), signed with its key.
// userCancelsNextCreation(): the user dismisses the next passkey sheet (the platform's cancellation).
package androidx.credentials.playservices;

import android.content.Context;
import android.os.CancellationSignal;
import android.util.Base64;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CredentialProvider;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.CredentialOption;
import androidx.credentials.GetPublicKeyCredentialOption;
import androidx.credentials.PublicKeyCredential;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialCancellationException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnknownException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.ECPublicKey;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CredentialProviderPlayServicesImpl implements CredentialProvider {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    /** A passkey this authenticator made: its relying party, user handle and key. */
    private static final class Passkey {
        final String rpId;
        final String userHandle;
        final KeyPair keys;
        int signCount;

        Passkey(String rpId, String userHandle, KeyPair keys) {
            this.rpId = rpId;
            this.userHandle = userHandle;
            this.keys = keys;
        }
    }

    private static final Map<String, Passkey> PASSKEYS = new ConcurrentHashMap<>();
    /** Set by a test: the user dismisses the next passkey sheet instead of creating the passkey. */
    private static volatile boolean cancelNextCreation;

    /** The user will dismiss the next passkey creation sheet; the creation fails as the platform reports a cancellation. */
    public static void userCancelsNextCreation() {
        cancelNextCreation = true;
    }

    public CredentialProviderPlayServicesImpl(Context context) {
    }

    @Override
    public boolean isAvailableOnDevice() {
        return true;
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        if (cancelNextCreation) {
            cancelNextCreation = false;
            executor.execute(() -> callback.onError(new CreateCredentialCancellationException("[16] Cancelled by user.")));
            return;
        }
        try {
            if (!(request instanceof CreatePublicKeyCredentialRequest)) {
                throw new IllegalArgumentException("Only passkeys can be created here");
            }
            JSONObject options = new JSONObject(((CreatePublicKeyCredentialRequest) request).getRequestJson());
            byte[] rawId = new byte[16];
            new SecureRandom().nextBytes(rawId);
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            KeyPair keys = generator.generateKeyPair();
            byte[] publicKey = keys.getPublic().getEncoded();
            String id = Base64.encodeToString(rawId, FLAGS);
            PASSKEYS.put(id, new Passkey(options.getJSONObject("rp").optString("id"), options.getJSONObject("user").optString("id"), keys));
            JSONObject clientData = new JSONObject()
                    .put("type", "webauthn.create")
                    .put("challenge", options.getString("challenge"))
                    .put("origin", "android:apk-key-hash:" + context.getPackageName());
            // CBOR {"fmt": "none", "attStmt": {}, "authData": ...}: the authenticator vouches for nothing;
            // its data holds the new credential's id and public key (COSE EC2, ES256, P-256).
            ByteArrayOutputStream attestation = new ByteArrayOutputStream();
            attestation.write(new byte[]{(byte) 0xa3, 0x63, 'f', 'm', 't', 0x64, 'n', 'o', 'n', 'e', 0x67, 'a', 't', 't', 'S', 't', 'm', 't', (byte) 0xa0,
                    0x68, 'a', 'u', 't', 'h', 'D', 'a', 't', 'a', 0x58, (byte) (32 + 1 + 4 + 16 + 2 + rawId.length + 77)});
            attestation.write(MessageDigest.getInstance("SHA-256").digest(options.getJSONObject("rp").optString("id").getBytes(StandardCharsets.UTF_8)));
            attestation.write(0x45); // user present, user verified, attested credential data
            attestation.write(new byte[4 + 16]); // sign count, AAGUID
            attestation.write(new byte[]{0, (byte) rawId.length});
            attestation.write(rawId);
            attestation.write(new byte[]{(byte) 0xa5, 0x01, 0x02, 0x03, 0x26, 0x20, 0x01, 0x21, 0x58, 0x20});
            attestation.write(coordinate(((ECPublicKey) keys.getPublic()).getW().getAffineX()));
            attestation.write(new byte[]{0x22, 0x58, 0x20});
            attestation.write(coordinate(((ECPublicKey) keys.getPublic()).getW().getAffineY()));
            JSONObject response = new JSONObject()
                    .put("clientDataJSON", Base64.encodeToString(clientData.toString().getBytes(StandardCharsets.UTF_8), FLAGS))
                    .put("attestationObject", Base64.encodeToString(attestation.toByteArray(), FLAGS))
                    .put("publicKey", Base64.encodeToString(publicKey, FLAGS))
                    .put("publicKeyAlgorithm", -7);
            JSONObject credential = new JSONObject().put("id", id).put("rawId", id).put("type", "public-key")
                    .put("authenticatorAttachment", "platform").put("response", response);
            CreateCredentialResponse result = new CreatePublicKeyCredentialResponse(credential.toString());
            executor.execute(() -> callback.onResult(result));
        } catch (Exception e) {
            executor.execute(() -> callback.onError(new CreateCredentialUnknownException(String.valueOf(e.getMessage()))));
        }
    }

    @Override
    public void onGetCredential(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        try {
            for (CredentialOption option : request.getCredentialOptions()) {
                if (!(option instanceof GetPublicKeyCredentialOption)) continue;
                JSONObject options = new JSONObject(((GetPublicKeyCredentialOption) option).getRequestJson());
                String rpId = options.optString("rpId");
                JSONArray allowed = options.optJSONArray("allowCredentials");
                for (Map.Entry<String, Passkey> e : PASSKEYS.entrySet()) {
                    if (!e.getValue().rpId.equals(rpId) || !isAllowed(allowed, e.getKey())) continue;
                    GetCredentialResponse result = new GetCredentialResponse(new PublicKeyCredential(
                            assertion(context, e.getKey(), e.getValue(), options.getString("challenge")).toString()));
                    executor.execute(() -> callback.onResult(result));
                    return;
                }
            }
            executor.execute(() -> callback.onError(new NoCredentialException("No passkey for this request")));
        } catch (Exception e) {
            executor.execute(() -> callback.onError(new NoCredentialException(String.valueOf(e.getMessage()))));
        }
    }

    /** A P-256 coordinate in 32 bytes, big-endian. */
    private static byte[] coordinate(BigInteger value) {
        byte[] b = value.toByteArray();
        byte[] out = new byte[32];
        int n = Math.min(b.length, 32);
        System.arraycopy(b, b.length - n, out, 32 - n, n);
        return out;
    }

    private static boolean isAllowed(JSONArray allowed, String id) throws Exception {
        if (allowed == null || allowed.length() == 0) return true;
        for (int i = 0; i < allowed.length(); i++) {
            if (id.equals(allowed.getJSONObject(i).optString("id").replace("=", ""))) return true;
        }
        return false;
    }

    /** The passkey's answer to a challenge: authenticator data, client data and their ES256 signature. */
    private static JSONObject assertion(Context context, String id, Passkey passkey, String challenge) throws Exception {
        byte[] clientData = new JSONObject().put("type", "webauthn.get").put("challenge", challenge)
                .put("origin", "android:apk-key-hash:" + context.getPackageName()).toString().getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream authData = new ByteArrayOutputStream();
        authData.write(MessageDigest.getInstance("SHA-256").digest(passkey.rpId.getBytes(StandardCharsets.UTF_8)));
        authData.write(0x05); // user present, user verified
        authData.write(ByteBuffer.allocate(4).putInt(++passkey.signCount).array());
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(passkey.keys.getPrivate());
        signer.update(authData.toByteArray());
        signer.update(MessageDigest.getInstance("SHA-256").digest(clientData));
        JSONObject response = new JSONObject()
                .put("clientDataJSON", Base64.encodeToString(clientData, FLAGS))
                .put("authenticatorData", Base64.encodeToString(authData.toByteArray(), FLAGS))
                .put("signature", Base64.encodeToString(signer.sign(), FLAGS))
                .put("userHandle", passkey.userHandle);
        return new JSONObject().put("id", id).put("rawId", id).put("type", "public-key")
                .put("authenticatorAttachment", "platform").put("response", response);
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                  Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
