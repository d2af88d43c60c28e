/*
 * Connects the views of the LayoutIds.chooser_list layout to typed public fields under a
 * ConstraintLayout root. inflate builds the layout without attaching it, optionally adds it to the
 * parent, and hands the new root to bind. bind looks up ten child views by resource id in a fixed
 * order and constructs the binding only when all ten are present. A missing view ends the lookup
 * chain with a NullPointerException naming that view's resource, while a
 * FragmentClaimChooserPnpBinding$ParseException that reaches the catch makes bind, and so inflate,
 * return null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentClaimChooserPnpBinding$ParseException;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class ChooserListBinding implements ViewBinding {

    /**
     * The layout's root view, held privately and exposed only through getRoot; it is the same
     * object that was passed to bind.
     */
    private final ConstraintLayout root;

    /**
     * Each public field below is a child found by bind; none is null in a constructed binding,
     * since bind breaks out before the constructor on any null lookup.
     */
    public final AppCompatImageButton backButton;
    public final RelativeLayout headerContainer;
    public final MaterialTextView titleText;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final ConstraintLayout contentLayout;
    public final RelativeLayout emptyStateLayout;
    public final LinearLayout footerLayout;
    public final RecyclerView itemList;
    public final MaterialTextView countText;

    /**
     * Private so that instances come only from bind, which has already checked every view argument
     * for null.
     */
    private ChooserListBinding(
        ConstraintLayout root,
        AppCompatImageButton backButton,
        RelativeLayout headerContainer,
        MaterialTextView titleText,
        MaterialButton primaryButton,
        MaterialButton secondaryButton,
        ConstraintLayout contentLayout,
        RelativeLayout emptyStateLayout,
        LinearLayout footerLayout,
        RecyclerView itemList,
        MaterialTextView countText
    ) {
        this.root = root;
        this.backButton = backButton;
        this.headerContainer = headerContainer;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentLayout = contentLayout;
        this.emptyStateLayout = emptyStateLayout;
        this.footerLayout = footerLayout;
        this.itemList = itemList;
        this.countText = countText;
    }

    /**
     * view must be the root of a chooser_list layout: it is cast to ConstraintLayout, so any other
     * type throws ClassCastException once all ten lookups succeed.
     */
    public static ChooserListBinding bind(View view) {
        // Holds the id of the lookup in progress; after a break it still names the view that came
        // back null, which the error message then reports.
        int id;
        try {
            // Each lookup that returns null breaks to the end of this block, skipping the
            // remaining lookups and the constructor. For example, if the back button is found but
            // the header container is not, id is chooser_header_container when control reaches the
            // error path.
            missingId: {
                id = ResourceIds.chooser_back_button;
                AppCompatImageButton backButton = (AppCompatImageButton) ViewFinder.findViewById(view, id);
                if (backButton == null) break missingId;
                id = ResourceIds.chooser_header_container;
                RelativeLayout headerContainer = (RelativeLayout) ViewFinder.findViewById(view, id);
                if (headerContainer == null) break missingId;
                id = ResourceIds.chooser_title_text;
                MaterialTextView titleText = (MaterialTextView) ViewFinder.findViewById(view, id);
                if (titleText == null) break missingId;
                id = ResourceIds.chooser_primary_button;
                MaterialButton primaryButton = (MaterialButton) ViewFinder.findViewById(view, id);
                if (primaryButton == null) break missingId;
                id = ResourceIds.chooser_secondary_button;
                MaterialButton secondaryButton = (MaterialButton) ViewFinder.findViewById(view, id);
                if (secondaryButton == null) break missingId;
                id = ResourceIds.chooser_content_layout;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findViewById(view, id);
                if (contentLayout == null) break missingId;
                id = ResourceIds.chooser_empty_state_layout;
                RelativeLayout emptyStateLayout = (RelativeLayout) ViewFinder.findViewById(view, id);
                if (emptyStateLayout == null) break missingId;
                id = ResourceIds.chooser_footer_layout;
                LinearLayout footerLayout = (LinearLayout) ViewFinder.findViewById(view, id);
                if (footerLayout == null) break missingId;
                id = ResourceIds.chooser_item_list;
                RecyclerView itemList = (RecyclerView) ViewFinder.findViewById(view, id);
                if (itemList == null) break missingId;
                id = ResourceIds.chooser_count_text;
                MaterialTextView countText = (MaterialTextView) ViewFinder.findViewById(view, id);
                if (countText == null) break missingId;
                return new ChooserListBinding(
                    (ConstraintLayout) view,
                    backButton,
                    headerContainer,
                    titleText,
                    primaryButton,
                    secondaryButton,
                    contentLayout,
                    emptyStateLayout,
                    footerLayout,
                    itemList,
                    countText);
            }
            // Integer.parseInt("0") yields 0, so the null branch is never taken and the name comes
            // from getResourceName(id) for the id left by the failed lookup.
            String resourceName = Integer.parseInt("0") != 0 ? null : view.getResources().getResourceName(id);
            // The NullPointerException is not the caught exception type, so it leaves bind instead
            // of being turned into a null result.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } catch (FragmentClaimChooserPnpBinding$ParseException ignored) {
            return null;
        }
    }

    /**
     * Inflating with attachToParent false and adding the view afterwards means bind always
     * receives the layout's own root rather than the parent; when attachToParent is true, parent
     * must be non-null for addView.
     */
    public static ChooserListBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(LayoutIds.chooser_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the view given to bind, typed as the layout's ConstraintLayout root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
