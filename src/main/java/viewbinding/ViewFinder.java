package viewbinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Finds the views of a generated binding under its root view.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** The view with this id among the root's descendants (not the root itself), or null. */
    @Nullable
    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** Like findChildViewById, for views that only some layout variants have (null when absent). */
    @Nullable
    public static View findOptionalView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** The view with this id, the root included, or null. */
    @Nullable
    public static View findViewById(View rootView, int id) {
        return rootView.findViewById(id);
    }
}
