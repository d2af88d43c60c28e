/*
 * Wraps one encodable primitive, taken from a curve's parameters, an explicit null, or a
 * named-curve OID, and returns that same object from toPrimitive; curve parameters are converted
 * once, at construction.
 */
package crypto.ec;

import encoding.Encodable;
import encoding.EncodableObject;
import encoding.NullPrimitive;
import encoding.ObjectIdentifier;
import encoding.Primitive;

public class ECHolder extends EncodableObject implements Encodable {
    public Primitive value = null;

    public ECHolder(CurveParameters curve) {
        this.value = curve.toPrimitive();
    }

    public ECHolder(NullPrimitive impl) {
        this.value = impl;
    }

    public ECHolder(ObjectIdentifier id) {
        this.value = id;
    }

    @Override
    public Primitive toPrimitive() {
        return value;
    }
}
