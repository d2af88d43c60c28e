/*
 * isEnabled always returns false; the class is package-private and abstract.
 */
package flags;

abstract class DebugFlags {
    public static boolean isEnabled() {
        return false;
    }
}
