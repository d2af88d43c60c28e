/*
 * Builds the curve and point on first request through the subclass factories and caches them;
 * synchronized getters stop concurrent double builds, and a null result is rebuilt next call.
 */
package crypto.ec;

import curve.ECCurveParams;

public abstract class ECLazyHolder {
    public ECCurveParams point;
    public CurveParameters curve;

    public abstract CurveParameters createCurve();

    public abstract ECCurveParams createPoint();

    public synchronized CurveParameters getCurve() {
        if (curve == null) {
            curve = createCurve();
        }

        return curve;
    }

    public synchronized ECCurveParams getPoint() {
        if (point == null) {
            point = createPoint();
        }

        return point;
    }
}
