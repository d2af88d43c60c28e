/*
 * Holds one Drawable that callers read and replace through a getter and a setter.
 */
package ui.drawable;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {
    Drawable getDrawable();

    void setDrawable(Drawable drawable);
}
