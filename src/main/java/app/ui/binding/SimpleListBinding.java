/*
 * Binds a RelativeLayout dialog with a title text, a RecyclerView list and a footer text. inflate
 * creates it from LayoutIds.simpleList and calls bind. bind checks title, then list, then footer,
 * and throws NullPointerException naming the first id that is not found. A
 * DialogFragmentSimpleListBinding$IOException raised in the try produces a null binding instead,
 * so inflate and bind are both @Nullable.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.DialogFragmentSimpleListBinding$IOException;

public final class SimpleListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialTextView titleText;

    /**
     * Found under the shared ResourceIds.list id.
     */
    @NonNull
    public final RecyclerView itemList;

    /**
     * Found under the shared ResourceIds.label id.
     */
    @NonNull
    public final MaterialTextView footerText;

    private SimpleListBinding(@NonNull RelativeLayout rootView, @NonNull MaterialTextView titleText, @NonNull RecyclerView itemList, @NonNull MaterialTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.itemList = itemList;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @Nullable
    public static SimpleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.simpleList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static SimpleListBinding bind(@NonNull View rootView) {
        String missingId;
        try {
            // id follows each lookup; if the title and list exist but the footer does not, id ends
            // as ResourceIds.label.
            int id = ResourceIds.listTitle;
            MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.list;
                RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (itemList != null) {
                    id = ResourceIds.label;
                    MaterialTextView footerText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                    if (footerText != null) {
                        // The cast requires a RelativeLayout root.
                        return new SimpleListBinding((RelativeLayout) rootView, titleText, itemList, footerText);
                    }
                }
            }
            Resources resources = rootView.getResources();
            if (Integer.parseInt("0") != 0) {
                missingId = null;
            } else {
                missingId = resources.getResourceName(id);
            }
            // The message names, by resource name, the id that failed.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } catch (DialogFragmentSimpleListBinding$IOException unused) {
            // Exceptions of the caught type end in null; others propagate.
            return null;
        }
    }
}
