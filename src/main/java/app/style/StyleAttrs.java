/*
 * Public, non-final static int arrays and one static index, so any class can reassign or edit
 * them. attrIdsMain and attrIdsShort share their first value, and three of the arrays are empty.
 */
package app.style;

// Attribute id arrays of styleables.
public abstract class StyleAttrs {
    /**
     * Starts at 0.
     */
    public static int styleIndex = 0;
    public static int[] attrIdsMain = {
            16843173,
            16843551,
            16844359,
            2130968632,
            2130969277
    };
    /**
     * Eight consecutive values, from 2130969139 through 2130969146.
     */
    public static int[] attrIdsExtra = {
            2130969139,
            2130969140,
            2130969141,
            2130969142,
            2130969143,
            2130969144,
            2130969145,
            2130969146
    };
    public static int[] attrIdsEmptyA = new int[]{};
    public static int[] attrIdsEmptyB = new int[]{};
    public static int[] attrIdsShort = {
            16843173,
            16844052,
    };
    public static int[] attrIdsEmptyC = new int[]{};
    public static int[] attrIdsCompat = {
            16842948
    };
}
