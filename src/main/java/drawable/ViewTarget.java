/*
 * Adds a View accessor to the inherited drawable callbacks.
 */
package drawable;

import android.view.View;

public interface ViewTarget extends DrawableCallbacks {
    View getView();
}
