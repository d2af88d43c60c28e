/*
 * Builds a curve's field description as a pair of field-type OID and parameters.
 * Characteristic-two fields carry the degree m plus one or three exponents; prime fields carry the
 * modulus q. toPrimitive emits the OID first, then the parameters.
 */
package crypto.ec;

import encoding.EncodableObject;
import encoding.EncodableVector;
import encoding.EncodedInteger;
import encoding.ObjectIdentifier;
import encoding.Primitive;
import encoding.Sequence;

import java.math.BigInteger;

public class ECCurveInfo extends EncodableObject implements ECOids
{
    public Primitive curveParams;
    public ObjectIdentifier fieldType;

    /**
     * Single-exponent form: passes zero for k2 and k3, which selects the one-exponent branch.
     */
    public ECCurveInfo(int m, int k)
    {
        this(m, k, 0, 0);
    }

    public ECCurveInfo(int m, int k1, int k2, int k3)
    {
        fieldType = characteristicTwo;

        EncodableVector v = new EncodableVector(3);
        v.add(new EncodedInteger(m));

        // One exponent needs k3 zero too: (163, 7, 0, 0) yields [163, primeCurveBase, 7], while
        // (163, 7, 0, 3) throws.
        if (k2 == 0)
        {
            if (k3 != 0)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }

            v.add(primeCurveBase);
            v.add(new EncodedInteger(k1));
        }
        else
        {
            // Three exponents must rise strictly: (163, 3, 6, 7) yields [163, primeCurveTrinomial,
            // [3, 6, 7]], while (163, 6, 3, 7) throws.
            if (k2 <= k1 || k3 <= k2)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }

            v.add(primeCurveTrinomial);
            EncodableVector inner = new EncodableVector(3);
            inner.add(new EncodedInteger(k1));
            inner.add(new EncodedInteger(k2));
            inner.add(new EncodedInteger(k3));
            v.add(new Sequence(inner));
        }

        curveParams = new Sequence(v);
    }

    public ECCurveInfo(BigInteger q)
    {
        fieldType = primeField;
        curveParams = new EncodedInteger(q);
    }

    @Override
    public Primitive toPrimitive()
    {
        EncodableVector v = new EncodableVector(2);
        v.add(fieldType);
        v.add(curveParams);

        return new Sequence(v);
    }
}
