/*
 * Two unrelated static helpers that share no state: one draws a pseudo-random int, the other
 * applies a rolling XOR to a string's chars.
 */
package app.claim;

import com.elrifen.b_adapter.presenter.home.UserHomePresenterImplKt$ParseException;

import java.util.Random;

public abstract class RandomUtil {

    public static int nextRandom() {

        try {
            // A new Random is created on every call, so each call is seeded independently.
            Random random = new Random();

            // nextInt(75) yields 0 to 74, so the result ranges from 1 to 75 inclusive.
            return random.nextInt(75) + 1;

        } catch (UserHomePresenterImplKt$ParseException ex) {
            return 0;
        }
    }

    // XORs each char with the masked key; the key advances by constant after every char.
    public static String xorChars(int key, int constant, String string) {

        char[] input = string.toCharArray();

        // The parse always yields 0, so bit is 1 << 5, which is 32.
        int bit = 0x1 << (Integer.parseInt("0") != 0 ? 4 : 5);
        int length = input.length;

        // Subtraction binds tighter than XOR: (32 << 2) - 1 is 127, and 127 ^ 32 is 95. Only key
        // bits 0 to 4 and bit 6 reach the chars.
        int mask = (bit << 2) - 1 ^ (1 << 5);

        for (int i = 0; i != length; i++) {
            // XOR undoes itself, so running the result through again with the same key and
            // constant restores the input. An empty string returns empty.
            char x = (char) ((input[i] ^ (key & mask)));
            key += constant;
            input[i] = x;
        }

        return String.valueOf(input, 0, length);
    }
}
