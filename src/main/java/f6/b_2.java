package f6;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Looks up a child view of a binding's root by id. */
public final class b_2 {
    private b_2() {
    }

    public static <T extends View> T a(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
