package app.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.elrifen.ezreceipts.ui.util.MaskTransformationMethod$ParseException;

/**
 * Masks text in a password-style field by wrapping the source in a CharSequence that replaces
 * characters by position, according to a mode fixed at construction. Nothing is copied: each
 * charAt reads the live source, and the masked length always equals the source length.
 */
public class MaskTransformation extends PasswordTransformationMethod {
    private int mode;
    /**
     * A static accessor used by the inner class to read the mode.
     */
    static int getMode(MaskTransformation transformation) {
        return transformation.mode;
    }

    public MaskTransformation(int mode) {
        this.mode = mode;
    }

    /**
     * The view argument is ignored; only the mode decides the mask.
     */
    public CharSequence getTransformation(CharSequence source, View view) {
        try {
            return new MaskedCharSequence(source);
        } catch (MaskTransformationMethod$ParseException e) {
            return null;
        }
    }
    private class MaskedCharSequence implements CharSequence {
        private CharSequence source;
        
        public MaskedCharSequence(CharSequence charSequence) {
            this.source = charSequence;
        }

        public int length() {
            try {
                return this.source.length();
            } catch (MaskTransformationMethod$ParseException e) {
                return 0;
            }
        }

        // Mode 1 shows dashes at 3 and 6 and reveals from 7 on; other modes reveal only 2, 4, 5 and 9.
        public char charAt(int index) {
            try {
                char resultChar;
                // In mode 1, "1234567890" shows as "***-**-890". The dashes replace the characters
                // at 3 and 6 rather than being inserted.
                if (MaskTransformation.getMode(MaskTransformation.this) == 1) {
                    if (index != 3 && index != 6) {
                        if (index >= 7) {
                            resultChar = this.source.charAt(index);
                        } else {
                            resultChar = '*';
                        }
                    } else {
                        resultChar = '-';
                    }
                } else if (index == 2 || index == 9 || index == 4 || index == 5) {
                    resultChar = this.source.charAt(index);
                } else {
                    resultChar = '*';
                }
                return resultChar;
            } catch (MaskTransformationMethod$ParseException e) {
                return '\0';
            }
        }

        public CharSequence subSequence(int start, int end) {
            try {
                // Builds a masked String snapshot, not a live view, by running each index through
                // charAt.
                StringBuilder masked = new StringBuilder(end - start);
                for (int i = start; i < end; i++) {
                    masked.append(charAt(i));
                }
                return masked.toString();
            } catch (MaskTransformationMethod$ParseException e) {
                return null;
            }
        }
    }

}
