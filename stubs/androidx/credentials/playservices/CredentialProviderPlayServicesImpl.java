// Stand-in for the Credential Manager provider of Google Play services
// (androidx.credentials:credentials-play-services-auth), which Robolectric does not have. The
// Credential Manager finds it through the manifest meta-data androidx.credentials.CREDENTIAL_PROVIDER_KEY.
// It creates passkeys as a platform authenticator would, with no user prompt: a new P-256 key per
// passkey, a "none" attestation, and client data that answers the request's challenge. It holds no
// saved credentials, so a get finds none.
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
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.CreateCredentialUnknownException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class CredentialProviderPlayServicesImpl implements CredentialProvider {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public CredentialProviderPlayServicesImpl(Context context) {
    }

    @Override
    public boolean isAvailableOnDevice() {
        return true;
    }

    @Override
    public void onCreateCredential(Context context, CreateCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor, CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        try {
            if (!(request instanceof CreatePublicKeyCredentialRequest)) {
                throw new IllegalArgumentException("Only passkeys can be created here");
            }
            JSONObject options = new JSONObject(((CreatePublicKeyCredentialRequest) request).getRequestJson());
            byte[] rawId = new byte[16];
            new SecureRandom().nextBytes(rawId);
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            byte[] publicKey = generator.generateKeyPair().getPublic().getEncoded();
            String id = Base64.encodeToString(rawId, FLAGS);
            JSONObject clientData = new JSONObject()
                    .put("type", "webauthn.create")
                    .put("challenge", options.getString("challenge"))
                    .put("origin", "android:apk-key-hash:" + context.getPackageName());
            // CBOR {"fmt": "none", "attStmt": {}}: the authenticator vouches for nothing.
            byte[] attestation = {(byte) 0xa2, 0x63, 'f', 'm', 't', 0x64, 'n', 'o', 'n', 'e', 0x67, 'a', 't', 't', 'S', 't', 'm', 't', (byte) 0xa0};
            JSONObject response = new JSONObject()
                    .put("clientDataJSON", Base64.encodeToString(clientData.toString().getBytes(StandardCharsets.UTF_8), FLAGS))
                    .put("attestationObject", Base64.encodeToString(attestation, FLAGS))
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
        executor.execute(() -> callback.onError(new NoCredentialException("No saved credentials")));
    }

    @Override
    public void onClearCredential(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                  Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
