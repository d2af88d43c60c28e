/*
 * Holds an elliptic-curve point as its encoded octet string and decodes it back on demand. One
 * constructor starts from a point, normalizing and caching it; the other keeps raw bytes and the
 * curve parameters so getCurve can decode and normalize once, under synchronization.
 */
package crypto.ec;

import curve.ECCurveParams;
import curve.ECPoint2;
import encoding.DerOctetString;
import encoding.EncodableObject;
import encoding.OctetString;
import encoding.Primitive;
import util.ByteArrays;

public class ECPointInfo extends EncodableObject {
    public final OctetString encodedPoint;

    public ECCurveParams curveParams;

    public ECPoint2 curveCache;

    public ECPointInfo(ECPoint2 curve, boolean compress) {
        curveCache = curve.normalize();
        encodedPoint = new DerOctetString(curve.getEncoded(compress));
    }

    public ECPointInfo(ECCurveParams params, byte[] encoded) {
        this.curveParams = params;
        this.encodedPoint = new DerOctetString(ByteArrays.cloneArray(encoded));
    }

    public synchronized ECPoint2 getCurve() {
        // After the point constructor curveCache is already set, so its null curveParams is never
        // touched.
        if (curveCache == null) {
            curveCache = curveParams.decodePoint(encodedPoint.getBytes()).normalize();
        }

        return curveCache;
    }

    @Override
    public Primitive toPrimitive() {
        return encodedPoint;
    }

}
