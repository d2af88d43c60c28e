/*
 * Binds the receipt-options layout. inflate builds it, and bind finds two buttons, a ScrollView
 * and a header text by id and returns them with the RelativeLayout root. A missing view leads to a
 * NullPointerException naming its id, while a ReceiptOptionsNotFoundException raised inside bind
 * makes it return null.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.ReceiptOptionsNotFoundException;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class ReceiptOptionsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final MaterialButton primaryButton;

    public final ScrollView scrollView;

    public final MaterialTextView headerText;

    public final MaterialButton secondaryButton;

    private ReceiptOptionsBinding(RelativeLayout rootView, MaterialButton primaryButton,
            ScrollView scrollView, MaterialTextView headerText,
            MaterialButton secondaryButton) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.scrollView = scrollView;
        this.headerText = headerText;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ReceiptOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached and added to parent only when attachToParent is true,
        // so parent may be null only in the false case.
        View root = inflater.inflate(LayoutIds.receiptOptions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReceiptOptionsBinding bind(View rootView) {
        try {
            // Holds the id of the lookup in progress; after a break it names the first view that
            // was not found, e.g. receiptOptionsHeaderText when both earlier lookups succeeded.
            int id;
            missingId: {
                id = ResourceIds.receiptOptionsPrimaryButton;
                MaterialButton primaryButton = (MaterialButton) ViewFinder.findOptionalView(rootView, id);
                if (primaryButton == null) {
                    break missingId;
                }

                id = ResourceIds.receiptOptionsScrollView;
                // The casts follow the widget types of the layout; a view of another type under
                // this id throws ClassCastException.
                ScrollView scrollView = (ScrollView) ViewFinder.findOptionalView(rootView, id);
                if (scrollView == null) {
                    break missingId;
                }

                id = ResourceIds.receiptOptionsHeaderText;
                MaterialTextView headerText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
                if (headerText == null) {
                    break missingId;
                }

                id = ResourceIds.receiptOptionsSecondaryButton;
                MaterialButton secondaryButton = (MaterialButton) ViewFinder.findOptionalView(rootView, id);
                if (secondaryButton == null) {
                    break missingId;
                }

                // Reached only when all four lookups returned a view.
                return new ReceiptOptionsBinding((RelativeLayout) rootView, primaryButton, scrollView, headerText, secondaryButton);
            }
            Resources resources = rootView.getResources();
            // parseInt of "0" is zero, so missingName is always the resource name of the failing
            // id.
            String missingName = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        } catch (ReceiptOptionsNotFoundException e) {
            return null;
        }
    }
}
