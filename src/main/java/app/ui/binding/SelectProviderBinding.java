/*
 * Binds a provider-selection screen in a RelativeLayout: an icon, a RecyclerView, an empty-state
 * container, a search field and a text label. inflate builds the views from
 * LayoutIds.selectProvider and passes the root to bind. bind checks the five children in that
 * order and builds the binding only when all are found. A null lookup throws NullPointerException
 * with the resource name of the first missing id. A
 * DialogFragmentSelectProviderBinding$ParseException raised in the try makes bind, and therefore
 * inflate, return null.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.DialogFragmentSelectProviderBinding$ParseException;
import com.elrifen.ezreceipts.ui.view.NoCopyEditText;

public final class SelectProviderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView iconImage;

    /**
     * Found under the shared ResourceIds.list id, the same id other layouts use for their list
     * views.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout emptyContainer;

    /**
     * Typed as NoCopyEditText, so the layout must declare that class at the searchField id or the
     * cast in bind fails.
     */
    @NonNull
    public final NoCopyEditText searchField;

    /**
     * Found under the shared ResourceIds.label id, not an id named after this field.
     */
    @NonNull
    public final MaterialTextView emptyText;

    private SelectProviderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconImage, @NonNull RecyclerView recyclerView, @NonNull LinearLayout emptyContainer, @NonNull NoCopyEditText searchField, @NonNull MaterialTextView emptyText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.recyclerView = recyclerView;
        this.emptyContainer = emptyContainer;
        this.searchField = searchField;
        this.emptyText = emptyText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @Nullable
    public static SelectProviderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.selectProvider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static SelectProviderBinding bind(@NonNull View rootView) {
        String missingId;
        try {
            // id is assigned before every lookup, so when the chain stops it names the missing
            // view. For example, with the icon, list and container present but the search field
            // absent, id ends as ResourceIds.searchField.
            int id = ResourceIds.iconImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = ResourceIds.list;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = ResourceIds.emptyContainer;
                    LinearLayout emptyContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (emptyContainer != null) {
                        id = ResourceIds.searchField;
                        // Each lookup result is cast to the field's declared type, so a view of
                        // the wrong class at an id throws ClassCastException rather than the
                        // missing-view exception.
                        NoCopyEditText searchField = (NoCopyEditText) ViewBindings.findChildViewById(rootView, id);
                        if (searchField != null) {
                            id = ResourceIds.label;
                            MaterialTextView emptyText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                            if (emptyText != null) {
                                // The cast requires the layout root to be a RelativeLayout.
                                return new SelectProviderBinding((RelativeLayout) rootView, iconImage, recyclerView, emptyContainer, searchField, emptyText);
                            }
                        }
                    }
                }
            }
            Resources resources = rootView.getResources();
            if (Integer.parseInt("0") != 0) {
                missingId = null;
            } else {
                missingId = resources.getResourceName(id);
            }
            // The message uses the resource name of the id left in id.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } catch (DialogFragmentSelectProviderBinding$ParseException unused) {
            // Only exceptions of the caught type are turned into a null binding.
            return null;
        }
    }
}
