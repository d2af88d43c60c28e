/*
 * Character helpers: decimal digit parsing that throws on non-digits, and equality with optional
 * case folding.
 */
package kotlin.strings;

abstract class CharUtils extends CharBase {
    public static int digitValue(char c) {
        // Only a non-negative result counts as a digit; anything else ends in the exception below.
        int b = CharBase.digitOf(c, 10);
        if (b >= 0) {
            return b;
        }
        throw new IllegalArgumentException("Char " + c + " is not a decimal digit");
    }

    public static final boolean charsEqual(char a, char b, boolean ignoreCase) {
        if (a == b) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // Both the upper-case and the lower-case forms are compared, since some characters match
        // only after lowering.
        char upperCase = Character.toUpperCase(a);
        char upperCase2 = Character.toUpperCase(b);
        return upperCase == upperCase2 || Character.toLowerCase(upperCase) == Character.toLowerCase(upperCase2);
    }
}
