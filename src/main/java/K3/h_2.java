package K3;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Loads a font resource for a context. */
public final class h_2 {
    private h_2() {
    }

    public static Typeface h(Context context, int fontResId) {
        return ResourcesCompat.getFont(context, fontResId);
    }
}
