/*
 * Scrambles a string with a per-position XOR key; running it again with the same key and mask
 * restores the input.
 */
package app.ui.binding;

public abstract class TextTransform {
    // XORs each char with the running key masked by 0x5F; the key advances by mask per char.
    public static String transformChars(int key, int mask, String value) {
        // parseInt of "0" is zero, so the setup always yields index 0, data as value's chars,
        // lengthValue as their count, and base 4 << 5 = 128.
        String flag = "0";
        int base;
        int offset;
        int counter;
        String altFlag;
        if (Integer.parseInt("0") != 0) {
            base = 2;
            offset = 0;
            counter = 5;
            altFlag = "0";
        } else {
            offset = 1;
            counter = 11;
            altFlag = "3";
            base = 4;
        }
        char[] data = null;
        int shift;
        char[] chars;
        int index;
        int state;
        if (counter != 0) {
            shift = offset + base;
            chars = value.toCharArray();
            index = 0;
            state = 0;
        } else {
            state = counter + 4;
            shift = base;
            index = 1;
            flag = altFlag;
            chars = null;
        }
        int lengthValue;
        if (Integer.parseInt(flag) != 0) {
            state += 6;
            lengthValue = 1;
        } else {
            lengthValue = chars.length;
            state += 7;
        }
        if (state != 0) {
            base <<= shift;
            data = chars;
        } else {
            index = 1;
        }
        // (128 - 1) ^ 0x20 leaves bit 5 and bits 7 and up of each char unchanged.
        int xorValue = base - 1 ^ 0x20;
        for (; index != lengthValue; index++) {
            // E.g. with key 3 and mask 2, 'A' (65) becomes 65 ^ 3 = 66 and the next key is 5; an
            // empty value returns an empty string.
            int transformed = data[index] ^ key & xorValue;
            key += mask;
            data[index] = (char) transformed;
        }
        return String.valueOf(data, 0, lengthValue);
    }
}
