/*
 * Reads bits most-significant first from data between an offset and limit, keeping a byte index
 * and a bit index from 0 to 7. Whenever a read or skip moves into a byte that is the 0x03 of a
 * 0x00 0x00 0x03 sequence, that byte is stepped over. The exp-Golomb decoders build on readBit and
 * readBits, and each move ends in checkPosition, which fails unless the position lies inside the
 * data or exactly at its end.
 */
package codec.bits;

import androidx.media3.common.util.Assertions;

public final class BitReader {
    private byte[] data;
    private int limit;
    private int bytePos;
    private int bitPos;

    public BitReader(byte[] data, int offset, int limit) {
        reset(data, offset, limit);
    }

    private void checkPosition() {
        boolean validPosition = bytePos >= 0 && (bytePos < limit || (bytePos == limit && bitPos == 0));
        Assertions.checkState(validPosition);
    }

    /**
     * Counts zero bits up to the first 1, then reads that many more bits: 2^k − 1 plus them. For
     * bits 00101, k is 2, base 3, the bits 01 add 1, giving 4.
     */
    private int readExpGolomb() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        int base = (1 << leadingZeros) - 1;
        int offset;
        if (leadingZeros > 0) {
            offset = readBits(leadingZeros);
        } else {
            offset = 0;
        }
        return base + offset;
    }

    // True for the 0x03 of an emulation prevention sequence 0x00 0x00 0x03.
    private boolean isEmulationByte(int index) {
        return index >= 2 && index < limit && data[index] == 3 && data[index - 2] == 0 && data[index - 1] == 0;
    }

    /**
     * Predicts without moving whether bitCount bits fit before limit; each emulation byte among
     * the crossed bytes pushes the end one byte further.
     */
    public boolean canSkipBits(int bitCount) {
        int newByte = bytePos;
        int additionalBytes = bitCount / 8;
        newByte += additionalBytes;
        int newBit = bitPos + bitCount - additionalBytes * 8;
        if (newBit > 7) {
            newByte++;
            newBit -= 8;
        }
        int i = bytePos;
        while (++i <= newByte && newByte < limit) {
            if (isEmulationByte(i)) {
                newByte++;
                i += 2;
            }
        }
        return newByte < limit || (newByte == limit && newBit == 0);
    }

    /**
     * Finds the next 1 bit, then restores the position. False if none remains or it is the last
     * bit before limit; otherwise k zeros before it need room for 2k+1 bits.
     */
    public boolean hasMoreRbspData() {
        int savedBytePos = bytePos;
        int savedBitPos = bitPos;
        int trailingBits = 0;
        while (bytePos < limit && !readBit()) {
            trailingBits++;
        }
        boolean noTailBits = bytePos == limit;
        bytePos = savedBytePos;
        bitPos = savedBitPos;
        return !noTailBits && canSkipBits((trailingBits * 2) + 1);
    }

    public boolean readBit() {
        int mask = (128 >> bitPos);
        boolean result = (data[bytePos] & mask) != 0;
        skipBit();
        return result;
    }

    /**
     * ORs each whole byte, shifted into place, and the top bits of the last byte, then masks off
     * bits read earlier. From bitPos 3 with n 10: bitPos 13, one byte shifted left 5, the next
     * byte's top 5 bits.
     */
    public int readBits(int n) {
        bitPos += n;
        int result = 0;

        // Handle whole bytes
        while (bitPos > 8) {
            bitPos -= 8;
            result |= (data[bytePos] & 0xFF) << bitPos;
            bytePos += isEmulationByte(bytePos + 1) ? 2 : 1;
        }

        // Handle partial byte
        result |= (data[bytePos] & 0xFF) >> (8 - bitPos);
        result &= -1 >>> (32 - n); // Mask to n bits

        // Update position
        if (bitPos == 8) {
            bitPos = 0;
            bytePos += isEmulationByte(bytePos + 1) ? 2 : 1;
        }

        checkPosition();

        return result;
    }

    public int readSignedExpGolomb() {
        int expGolomb = readExpGolomb();
        // Odd codes become positive, even ones negative: 1 gives 1, 2 gives -1, 3 gives 2, 0 gives
        // 0.
        int sign = (expGolomb % 2 == 0) ? -1 : 1;
        return sign * ((expGolomb + 1) / 2);
    }

    public int readUnsignedExpGolomb() {
        return readExpGolomb();
    }

    public void reset(byte[] data, int offset, int limit) {
        this.data = data;
        this.bytePos = offset;
        this.limit = limit;
        this.bitPos = 0;
        checkPosition();
    }

    public void skipBit() {
        if (++bitPos == 8) {
            bitPos = 0;
            bytePos += isEmulationByte(bytePos + 1) ? 2 : 1;
        }
        checkPosition();
    }

    public void skipBits(int n) {
        int oldBytePos = bytePos;
        bytePos += n / 8;
        bitPos += n - (n / 8) * 8;
        if (bitPos > 7) {
            bytePos++;
            bitPos -= 8;
        }
        for (int i = oldBytePos + 1; i <= bytePos; i++) {
            if (isEmulationByte(i)) {
                bytePos++;
                i += 2;
            }
        }
        checkPosition();
    }
}
