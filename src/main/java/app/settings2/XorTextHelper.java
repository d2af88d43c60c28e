package app.settings2;

import com.elrifen.b_adapter.presenter.settings.OnlineAccessPresenterImpl__MemberInjector$Exception;

public abstract class XorTextHelper {
    // XORs each char with the masked running key; the key advances by delta after each char.
    public static String xorText(int seed, int delta, String input) {
        try {
            char[] chars = input.toCharArray();
            int count = chars.length;
            // Minus binds before XOR, so this is (128 - 1) ^ 32 = 95 (0x5F). Only bits 0-4 and 6
            // of a char can flip.
            int mask = (4 << 5) - 1 ^ 0x20;
            for (int i = 0; i != count; i++) {
                // & binds before ^. With seed 3 and delta 2 the keys are 3, 5, 7. A second pass
                // with the same seed and delta restores the input.
                int value = chars[i] ^ seed & mask;
                seed += delta;
                chars[i] = (char) value;
            }
            return String.valueOf(chars, 0, count);
        } catch (OnlineAccessPresenterImpl__MemberInjector$Exception e) {
            return null;
        }
    }
}
