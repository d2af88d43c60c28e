/*
 * Binds the children of the detail_card layout, including a nested SummaryRowBinding for an
 * included section, to public fields under a ConstraintLayout root. inflate creates the layout
 * unattached, optionally adds it to parent, then calls bind. bind fetches nine children by
 * resource id in order and builds the binding once all are found. No exception is caught here, so
 * bind either returns a complete binding or throws a NullPointerException naming the first missing
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class DetailCardBinding implements ViewBinding {

    private final ConstraintLayout root;

    /**
     * Found under the avatar_image id, not an id named after this field.
     */
    public final ShapeableImageView imageView;
    public final Button button;
    /**
     * Found under the row_layout id, while rightLayout uses detail_right_layout.
     */
    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;
    public final ShapeableImageView photoImage;
    public final ImageView icon;
    /**
     * A binding over the included view rather than a view itself; its own fields come from
     * SummaryRowBinding.bind.
     */
    public final SummaryRowBinding includedSection;
    public final MaterialTextView labelText;
    public final MaterialTextView valueText;

    private DetailCardBinding(
        ConstraintLayout root,
        ShapeableImageView imageView,
        Button button,
        RelativeLayout leftLayout,
        RelativeLayout rightLayout,
        ShapeableImageView photoImage,
        ImageView icon,
        SummaryRowBinding includedSection,
        MaterialTextView labelText,
        MaterialTextView valueText
    ) {
        this.root = root;
        this.imageView = imageView;
        this.button = button;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.photoImage = photoImage;
        this.icon = icon;
        this.includedSection = includedSection;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    /**
     * view must be the ConstraintLayout root of detail_card, or the final cast throws
     * ClassCastException after every lookup has passed.
     */
    public static DetailCardBinding bind(View view) {
        int id;
        // A null result at any step breaks out here with id still set to that step's resource, so
        // the message names the view that is absent; for example, a missing photo_image stops the
        // chain before detail_icon is looked up.
        missingId: {
        id = ResourceIds.avatar_image;
        ShapeableImageView imageView = (ShapeableImageView) ViewFinder.findViewById(view, id);
        if (imageView == null) {
            break missingId;
        }

        id = ResourceIds.detail_button;
        Button button = (Button) ViewFinder.findViewById(view, id);
        if (button == null) {
            break missingId;
        }

        id = ResourceIds.row_layout;
        RelativeLayout leftLayout = (RelativeLayout) ViewFinder.findViewById(view, id);
        if (leftLayout == null) {
            break missingId;
        }

        id = ResourceIds.detail_right_layout;
        RelativeLayout rightLayout = (RelativeLayout) ViewFinder.findViewById(view, id);
        if (rightLayout == null) {
            break missingId;
        }

        id = ResourceIds.photo_image;
        ShapeableImageView photoImage = (ShapeableImageView) ViewFinder.findViewById(view, id);
        if (photoImage == null) {
            break missingId;
        }

        id = ResourceIds.detail_icon;
        ImageView icon = (ImageView) ViewFinder.findViewById(view, id);
        if (icon == null) {
            break missingId;
        }

        id = ResourceIds.detail_included_section;
        // Fetched as a plain View because it is not stored itself; it is wrapped by
        // SummaryRowBinding.bind below.
        View includedSectionView = ViewFinder.findViewById(view, id);
        if (includedSectionView == null) {
            break missingId;
        }

        // The nested binding is built before labelText and valueText are looked up, so anything
        // SummaryRowBinding.bind throws leaves this method before those lookups run.
        SummaryRowBinding includedSection = SummaryRowBinding.bind(includedSectionView);
        // Integer.parseInt("0") is always 0, so only the else branch runs.
        if (Integer.parseInt("0") != 0) {
            id = 1;
            includedSection = null;
        } else {
            // Sets id just ahead of the label lookup, so a missing label is reported as
            // detail_label_text.
            id = ResourceIds.detail_label_text;
        }
        MaterialTextView labelText = (MaterialTextView) ViewFinder.findViewById(view, id);
        if (labelText == null) {
            break missingId;
        }

        id = ResourceIds.detail_value_text;
        MaterialTextView valueText = (MaterialTextView) ViewFinder.findViewById(view, id);
        if (valueText == null) {
            break missingId;
        }

        return new DetailCardBinding(
            (ConstraintLayout) view,
            imageView,
            button,
            leftLayout,
            rightLayout,
            photoImage,
            icon,
            includedSection,
            labelText,
            valueText);
        }

        // Since parseInt yields 0, the resource name is always fetched for the id of the failed
        // lookup.
        String resourceName = Integer.parseInt("0") == 0 ? view.getResources().getResourceName(id) : null;
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DetailCardBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating unattached keeps root as the card's own ConstraintLayout, which is what bind
        // casts.
        View root = inflater.inflate(LayoutIds.detail_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
