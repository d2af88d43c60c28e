/*
 * Binds a screen whose root is a NoSaveRelativeLayout and whose children are a header
 * LinearLayout, a close button and a body ScrollView. inflate creates the views from
 * LayoutIds.reimbursementBav and hands the root to bind. bind checks the children in order header,
 * close button, body. It returns a binding when all three are present and otherwise throws
 * NullPointerException naming the first missing id. A
 * FragmentPpReimbursementBavBinding$NullPointerException raised inside bind becomes a null result,
 * so inflate and bind are both @Nullable.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentPpReimbursementBavBinding$NullPointerException;
import com.elrifen.ezreceipts.ui.view.NoSaveRelativeLayout;

public final class ReimbursementBavBinding implements ViewBinding {
    @NonNull
    private final NoSaveRelativeLayout rootView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final MaterialButton closeButton;

    @NonNull
    public final ScrollView bodyScroll;

    private ReimbursementBavBinding(@NonNull NoSaveRelativeLayout rootView, @NonNull LinearLayout headerLayout, @NonNull MaterialButton closeButton, @NonNull ScrollView bodyScroll) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.closeButton = closeButton;
        this.bodyScroll = bodyScroll;
    }

    @NonNull
    @Override
    public NoSaveRelativeLayout getRoot() {
        return rootView;
    }

    @Nullable
    public static ReimbursementBavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.reimbursementBav, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static ReimbursementBavBinding bind(@NonNull View rootView) {
        String missingId;
        try {
            // The header is found under ResourceIds.reimbursementHeader. id is updated before each
            // later lookup, so if the body is the only missing child, id ends as
            // ResourceIds.bodyScroll.
            int id = ResourceIds.reimbursementHeader;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout != null) {
                id = ResourceIds.closeButton;
                MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                if (closeButton != null) {
                    id = ResourceIds.bodyScroll;
                    ScrollView bodyScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                    if (bodyScroll != null) {
                        // Requires the layout root to be a NoSaveRelativeLayout; a plain
                        // RelativeLayout root fails this cast.
                        return new ReimbursementBavBinding((NoSaveRelativeLayout) rootView, headerLayout, closeButton, bodyScroll);
                    }
                }
            }
            Resources resources = rootView.getResources();
            if (Integer.parseInt("0") != 0) {
                missingId = null;
            } else {
                missingId = resources.getResourceName(id);
            }
            // The message names the failing id by resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } catch (FragmentPpReimbursementBavBinding$NullPointerException unused) {
            // Only exceptions of the caught type become null here; other exceptions leave bind.
            return null;
        }
    }
}
