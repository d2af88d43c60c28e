/*
 * Binds a two-text summary row whose LinearLayout root is also exposed as its content layout. It
 * has only bind, so the caller supplies a view that is already inflated. Both text views are
 * required, and the first one missing causes a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.ResourceIds;

/**
 * Holds final references to one row's root and its two text views.
 */
public final class SummaryRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Always the same object as rootView.
     */
    public final LinearLayout contentLayout;

    public final MaterialTextView leftText;

    public final MaterialTextView rightText;

    private SummaryRowBinding(
            LinearLayout rootView,
            LinearLayout contentLayout,
            MaterialTextView leftText,
            MaterialTextView rightText
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public static SummaryRowBinding bind(View view) {
        // The root is cast before any lookup, so a non-LinearLayout root fails at once, before
        // either child is checked.
        LinearLayout rootView = (LinearLayout) view;
        // The root layout doubles as the content layout.
        LinearLayout contentLayout = rootView;

        // left_text is checked first, so when both are absent the message names left_text.
        int id = ResourceIds.left_text;
        MaterialTextView leftText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (leftText == null) {
            // getResourceName gives the missing view's resource name rather than its numeric id.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.right_text;
        MaterialTextView rightText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (rightText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        return new SummaryRowBinding(rootView, contentLayout, leftText, rightText);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
