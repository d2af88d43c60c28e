/*
 * Sizes and serializes field elements as byte arrays of a fixed width.
 */
package crypto.ec;

import curve.ECDomainParams;

import java.math.BigInteger;

public class ECEncoder {

    public int getByteLength(final ECDomainParams point) {
        // Rounds the field size in bits up to whole bytes: 163 bits gives (163 + 7) / 8 = 21.
        int size = (point.getFieldSize() + 7) / 8;
        return size;
    }

    // Truncates to the low-order bytes or left-pads with zeros to reach the given length.
    public byte[] toFixedBytes(BigInteger bigInt, int length) {
        byte[] result = bigInt.toByteArray();

        // toByteArray prepends a zero sign byte when the top bit is set, so a 256-bit value can
        // give 33 bytes; with length 32 that leading byte is dropped.
        if (length < result.length) {
            byte[] tmp = new byte[length];
            System.arraycopy(result, result.length - tmp.length, tmp, 0, tmp.length);
            result = tmp;
        } else if (length > result.length) {
            byte[] tmp = new byte[length];
            System.arraycopy(result, 0, tmp, tmp.length - result.length, result.length);
            result = tmp;
        }
        return result;
    }
}
