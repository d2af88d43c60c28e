/*
 * Holds one layout resource id as a mutable, public static field.
 */
package com.ts.coresdk;

public abstract class ResourceIds {
    public static int layoutId = 2131099690;
}
