package app.riskid.signing;

import android.content.Context;

import com.ts.coresdk.ITSModuleInfo;
import com.ts.coresdk.crypto.BaseKeyPair;
import com.ts.coresdk.crypto.util.Util;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;

/**
 * Abstract base class for key pairs that generate signatures.
 */
public abstract class BaseSigningKeyPair implements BaseKeyPair {
    /**
     * Assigned by subclass constructors; sign() reads privateKey, and publicKey is what a subclass
     * exports.
     */
    public PublicKey publicKey;
    public PrivateKey privateKey;

    /**
     * Gets the signature algorithm.
     *
     * @return the algorithm
     */
    public abstract String getSignatureAlgorithm();

    /**
     * Sign data using the key pair
     * @param toSign - Data to sign
     * @return Hex String of signature
     */
    public String signToHex(Context context, ITSModuleInfo moduleInfo,byte[] toSign) {
        try {
            // Checked signing failures are rethrown unchecked, so callers of signToHex need no
            // throws clause.
            return Util.hexStringFromByteArray(this.sign(toSign));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Failed to sign data",e);
        }
    }

    public byte[] sign(byte[] toSign) throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        // A new Signature is made on each call, so concurrent calls never share a Signature's
        // internal state.
        Signature privateSignature = Signature.getInstance(this.getSignatureAlgorithm());
        privateSignature.initSign(this.privateKey);
        privateSignature.update(toSign);
        return privateSignature.sign();
    }


}
