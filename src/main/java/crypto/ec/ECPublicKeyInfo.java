/*
 * Encodes a curve's description as a sequence of coefficient A, coefficient B and, when present,
 * the encoded key bytes as a bit string. The constructor classifies the curve through initParams,
 * which rejects curves that are neither prime-field nor characteristic-two, and toPrimitive relies
 * on that OID being set.
 */
package crypto.ec;

import curve.CurveChecks;
import curve.ECCurveParams;
import encoding.BitString;
import encoding.EncodableObject;
import encoding.EncodableVector;
import encoding.ObjectIdentifier;
import encoding.Primitive;
import encoding.Sequence;
import util.ByteArrays;

public class ECPublicKeyInfo extends EncodableObject implements ECOids {
    public ECCurveParams publicKey;
    public byte[] encodedKey;
    public ObjectIdentifier paramType = null;

    public ECPublicKeyInfo(ECCurveParams point, byte[] encoded) {
        publicKey = point;
        encodedKey = ByteArrays.cloneArray(encoded);
        initParams();
    }

    @Override
    public Primitive toPrimitive() {
        EncodableVector v = new EncodableVector(3);

        // Each coefficient becomes a fixed-width octet string sized from the field, via
        // ECSignatureInfo; both field types encode them the same way.
        if (paramType.isEqualTo(primeField)) {
            ECSignatureInfo p = new ECSignatureInfo(publicKey.getCoefficientA());
            v.add(p.toPrimitive());

            p = new ECSignatureInfo(publicKey.getCoefficientB());
            v.add(p.toPrimitive());
        } else if (paramType.isEqualTo(characteristicTwo)) {
            ECSignatureInfo p = new ECSignatureInfo(publicKey.getCoefficientA());
            v.add(p.toPrimitive());

            p = new ECSignatureInfo(publicKey.getCoefficientB());
            v.add(p.toPrimitive());
        }

        // A null key leaves a two-element sequence holding only the coefficients.
        if (encodedKey != null) {
            v.add(new BitString(encodedKey));
        }

        return new Sequence(v);
    }

    public final void initParams() {
        // The prime-field check runs first, so a curve passing both checks is classed as prime
        // field.
        if (CurveChecks.isPrimeField(publicKey))
            paramType = primeField;
        else if (CurveChecks.isCharacteristicTwo(publicKey))
            paramType = characteristicTwo;
        else
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
    }
}
