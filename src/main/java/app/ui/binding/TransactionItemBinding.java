/*
 * Binds one transaction row. inflate builds the layout, and bind finds eleven views by id and
 * returns them with the RelativeLayout root: six text views, a CheckBox, an icon, a details
 * LinearLayout, a VerticalLine, and the included details view, which it wraps in a nested
 * DateRangeBinding. The first lookup yielding null ends bind with a NullPointerException naming
 * that id. A TransactionItemNotFoundException raised inside bind makes it return null.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.TransactionItemNotFoundException;
import com.elrifen.ezreceipts.ui.view.VerticalLine;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class TransactionItemBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final MaterialTextView titleText;

    public final CheckBox selectCheckBox;

    /**
     * A nested binding made by DateRangeBinding.bind from the view under
     * ResourceIds.transactionDetails.
     */
    public final DateRangeBinding itemDetails;

    /**
     * The same object as getRoot(); bind assigns the cast root here rather than a separate child.
     */
    public final RelativeLayout contentLayout;

    public final ImageView iconImage;

    public final LinearLayout detailsLayout;

    public final MaterialTextView dateText;

    public final MaterialTextView amountText;

    public final MaterialTextView categoryText;

    public final MaterialTextView statusText;

    public final MaterialTextView noteText;

    public final VerticalLine verticalLine;

    private TransactionItemBinding(RelativeLayout rootView, MaterialTextView titleText,
            CheckBox selectCheckBox, DateRangeBinding itemDetails, RelativeLayout contentLayout,
            ImageView iconImage, LinearLayout detailsLayout, MaterialTextView dateText,
            MaterialTextView amountText, MaterialTextView categoryText, MaterialTextView statusText,
            MaterialTextView noteText, VerticalLine verticalLine) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.selectCheckBox = selectCheckBox;
        this.itemDetails = itemDetails;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.detailsLayout = detailsLayout;
        this.dateText = dateText;
        this.amountText = amountText;
        this.categoryText = categoryText;
        this.statusText = statusText;
        this.noteText = noteText;
        this.verticalLine = verticalLine;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static TransactionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached, so bind always receives this layout's root; a true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(LayoutIds.transactionItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TransactionItemBinding bind(View rootView) {
        try {
            // Assigned before each lookup, so after a break it names the first missing view, e.g.
            // transactionDateText when the five lookups before it succeeded.
            int id;
            missingId: {
                id = ResourceIds.transactionTitleText;
                MaterialTextView titleText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
                if (titleText == null) {
                    break missingId;
                }

                id = ResourceIds.transactionCheckBox;
                CheckBox selectCheckBox = (CheckBox) ViewFinder.findOptionalView(rootView, id);
                if (selectCheckBox == null) {
                    break missingId;
                }

                id = ResourceIds.transactionDetails;
                // Taken as a plain View and passed to DateRangeBinding.bind, which produces the
                // nested holder kept in itemDetails.
                View itemDetails = ViewFinder.findOptionalView(rootView, id);
                if (itemDetails == null) {
                    break missingId;
                }
                DateRangeBinding binding_itemDetails = DateRangeBinding.bind(itemDetails);

                int step;
                RelativeLayout contentLayout;
                // parseInt of "0" is zero, so the else branch always runs: contentLayout becomes
                // the root and step is 14, keeping the nested binding from the line above.
                if (Integer.parseInt("0") != 0) {
                    step = 6;
                    contentLayout = null;
                    binding_itemDetails = null;
                } else {
                    contentLayout = (RelativeLayout) rootView;
                    step = 14;
                }

                // step is 14 here, so id always moves on to transactionIcon and contentLayout
                // keeps the root.
                if (step != 0) {
                    id = ResourceIds.transactionIcon;
                } else {
                    id = 1;
                    contentLayout = null;
                }
                // The cast throws ClassCastException if the view under this id is not an
                // ImageView; a null result counts as missing.
                ImageView iconImage = (ImageView) ViewFinder.findOptionalView(rootView, id);
                if (iconImage == null) {
                    break missingId;
                }

                id = ResourceIds.transactionDetailsLayout;
                LinearLayout detailsLayout = (LinearLayout) ViewFinder.findOptionalView(rootView, id);
                if (detailsLayout == null) {
                    break missingId;
                }

                id = ResourceIds.transactionDateText;
                MaterialTextView dateText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
                if (dateText == null) {
                    break missingId;
                }

                id = ResourceIds.transactionAmountText;
                MaterialTextView amountText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
                if (amountText == null) {
                    break missingId;
                }

                id = ResourceIds.transactionCategoryText;
                MaterialTextView categoryText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
                if (categoryText == null) {
                    break missingId;
                }

                id = ResourceIds.transactionStatusText;
                MaterialTextView statusText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
                if (statusText == null) {
                    break missingId;
                }

                id = ResourceIds.transactionNoteText;
                MaterialTextView noteText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
                if (noteText == null) {
                    break missingId;
                }

                id = ResourceIds.transactionVerticalLine;
                // This is the last lookup; it must return a VerticalLine or the cast throws
                // ClassCastException.
                VerticalLine verticalLine = (VerticalLine) ViewFinder.findOptionalView(rootView, id);
                if (verticalLine == null) {
                    break missingId;
                }

                // Reached only after all eleven lookups returned a view; contentLayout and
                // rootView refer to the same RelativeLayout.
                return new TransactionItemBinding((RelativeLayout) rootView, titleText, selectCheckBox,
                      binding_itemDetails, contentLayout, iconImage, detailsLayout, dateText, amountText,
                      categoryText, statusText, noteText, verticalLine);
            }
            Resources resources = rootView.getResources();
            // parseInt of "0" is zero, so this is always the full resource name of the failing id;
            // getResourceName throws for an unknown id rather than returning null.
            String missingName = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        } catch (TransactionItemNotFoundException e) {
            return null;
        }
    }
}
