/*
 * Encodes one field element as a DER octet string whose width is the field size rounded up to
 * whole bytes, through one static ECEncoder shared by all instances.
 */
package crypto.ec;

import curve.ECDomainParams;
import encoding.DerOctetString;
import encoding.EncodableObject;
import encoding.Primitive;

public class ECSignatureInfo extends EncodableObject {
    public ECDomainParams field;
    public static ECEncoder encoder = new ECEncoder();


    public ECSignatureInfo(final ECDomainParams point) {
        field = point;
    }

    @Override
    public Primitive toPrimitive() {
        int size = encoder.getByteLength(field);
        byte[] bytes = encoder.toFixedBytes(field.toBigInteger(), size);
        return new DerOctetString(bytes);
    }
}
