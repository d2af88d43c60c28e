package K3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/** Loads font and drawable resources (ResourcesCompat). */
public final class h_2 {
    private h_2() {
    }

    public static Typeface h(Context context, int fontResId) {
        return ResourcesCompat.getFont(context, fontResId);
    }

    /** Loads a drawable resource for a theme. */
    public static Drawable f(Resources resources, int drawableResId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(resources, drawableResId, theme);
    }
}
