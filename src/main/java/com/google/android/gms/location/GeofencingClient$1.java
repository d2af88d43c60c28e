package com.google.android.gms.location;

/**
 * Hidden-string decoder that FileUtil calls under this name. It exists only so that code
 * compiles: it returns its string argument unchanged and decodes nothing.
 */
public class GeofencingClient$1 {

    /**
     * Returns the string unchanged; the key is not used.
     */
    public static String split(String text, int key) {
        return text;
    }
}
