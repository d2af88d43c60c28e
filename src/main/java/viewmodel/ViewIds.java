/*
 * Exposes one public static, non-final int that any code may reassign.
 */
package viewmodel;

public abstract class ViewIds {
    public static int contentViewId = 2131363161;
}
