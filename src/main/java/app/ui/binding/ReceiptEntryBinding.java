/*
 * Binds the receipt-entry screen. inflate builds the layout, and bind collects twelve children by
 * id into one holder: images, a header RelativeLayout, text views, a RadioGroup, two buttons, and
 * a nested SummaryRowBinding for the included details row. The lookups run in a fixed order with
 * id naming the current one, and the first missing view ends bind with a NullPointerException that
 * names it. Nothing is caught here, so bind either returns a binding or throws, and never returns
 * null.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class ReceiptEntryBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ShapeableImageView avatarImage;

    /**
     * Looked up with the shared ResourceIds.headerLayout id; in this layout that view must be a
     * RelativeLayout.
     */
    public final RelativeLayout headerLayout;

    public final MaterialTextView nameText;

    public final ShapeableImageView secondaryImage;

    public final RadioGroup optionGroup;

    public final MaterialButton cancelButton;

    public final MaterialTextView labelText;

    public final MaterialTextView hintText;

    public final MaterialTextView valueText;

    /**
     * A nested binding built from the included view under ResourceIds.receiptEntryDetails, not a
     * view itself.
     */
    public final SummaryRowBinding detailsBinding;

    public final MaterialTextView footerText;

    public final MaterialButton confirmButton;

    private ReceiptEntryBinding(RelativeLayout rootView, ShapeableImageView avatarImage,
            RelativeLayout headerLayout, MaterialTextView nameText,
            ShapeableImageView secondaryImage, RadioGroup optionGroup,
            MaterialButton cancelButton, MaterialTextView labelText,
            MaterialTextView hintText, MaterialTextView valueText,
            SummaryRowBinding detailsBinding, MaterialTextView footerText,
            MaterialButton confirmButton) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.secondaryImage = secondaryImage;
        this.optionGroup = optionGroup;
        this.cancelButton = cancelButton;
        this.labelText = labelText;
        this.hintText = hintText;
        this.valueText = valueText;
        this.detailsBinding = detailsBinding;
        this.footerText = footerText;
        this.confirmButton = confirmButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ReceiptEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached, so bind gets this layout's own root; a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(LayoutIds.receiptEntry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReceiptEntryBinding bind(View rootView) {
        // Reassigned before each lookup, so that after a break out of missingId it still names the
        // view that was not found.
        int id;
        missingId: {
            id = ResourceIds.receiptEntryAvatarImage;
            // The order matters for the message: if several views are missing, the first one in
            // this sequence is the one reported.
            ShapeableImageView avatarImage = (ShapeableImageView) ViewFinder.findOptionalView(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = ResourceIds.headerLayout;
            RelativeLayout headerLayout = (RelativeLayout) ViewFinder.findOptionalView(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResourceIds.receiptEntryNameText;
            MaterialTextView nameText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ResourceIds.receiptEntrySecondaryImage;
            ShapeableImageView secondaryImage = (ShapeableImageView) ViewFinder.findOptionalView(rootView, id);
            if (secondaryImage == null) {
                break missingId;
            }

            id = ResourceIds.receiptEntryOptionGroup;
            RadioGroup optionGroup = (RadioGroup) ViewFinder.findOptionalView(rootView, id);
            if (optionGroup == null) {
                break missingId;
            }

            id = ResourceIds.receiptEntryCancelButton;
            MaterialButton cancelButton = (MaterialButton) ViewFinder.findOptionalView(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ResourceIds.receiptEntryLabelText;
            MaterialTextView labelText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.receiptEntryHintText;
            MaterialTextView hintText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ResourceIds.receiptEntryValueText;
            MaterialTextView valueText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ResourceIds.receiptEntryDetails;
            // Found as a plain View and handed to SummaryRowBinding.bind, which produces the
            // nested holder.
            View detailsBinding = ViewFinder.findOptionalView(rootView, id);
            if (detailsBinding == null) {
                break missingId;
            }
            SummaryRowBinding binding_detailsBinding = SummaryRowBinding.bind(detailsBinding);

            // parseInt of "0" is zero, so the else branch always runs and id moves on to the
            // footer text; binding_detailsBinding keeps the nested binding from the line above.
            if (Integer.parseInt("0") != 0) {
                id = 1;
                binding_detailsBinding = null;
            } else {
                id = ResourceIds.receiptEntryFooterText;
            }
            // With id set to receiptEntryFooterText by the branch above, this is the eleventh
            // lookup.
            MaterialTextView footerText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds.receiptEntryConfirmButton;
            // This is the last required view; once it is found, every local holds a non-null view.
            MaterialButton confirmButton = (MaterialButton) ViewFinder.findOptionalView(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // Every field comes from a lookup except rootView, which must itself be a
            // RelativeLayout or the cast throws.
            return new ReceiptEntryBinding((RelativeLayout) rootView, avatarImage, headerLayout, nameText, secondaryImage, optionGroup, cancelButton, labelText, hintText, valueText, binding_detailsBinding, footerText, confirmButton);
        }
        Resources resources = rootView.getResources();
        // The condition is true, so missingName is the resource name of the failing id;
        // getResourceName throws rather than returning null for an unknown id.
        String missingName = Integer.parseInt("0") == 0 ? resources.getResourceName(id) : null;
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
