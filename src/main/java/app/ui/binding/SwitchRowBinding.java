/*
 * Binds a toggle row. inflate builds the layout, and bind finds a title, two divider views, a
 * SwitchMaterial and the row's RelativeLayout by id, returning them with a ConstraintLayout root.
 * The first lookup that yields null ends bind with a NullPointerException naming that id. Nothing
 * is caught, so bind never returns null.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class SwitchRowBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialTextView titleText;

    /**
     * Typed as a plain View, so any widget under this id is accepted without a cast.
     */
    public final View dividerTop;

    public final View dividerBottom;

    public final SwitchMaterial toggleSwitch;

    public final RelativeLayout toggleRow;

    private SwitchRowBinding(ConstraintLayout rootView, MaterialTextView titleText,
            View dividerTop, View dividerBottom, SwitchMaterial toggleSwitch,
            RelativeLayout toggleRow) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.toggleSwitch = toggleSwitch;
        this.toggleRow = toggleRow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SwitchRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached, so bind always gets this layout's root; a true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(LayoutIds.switchRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SwitchRowBinding bind(View rootView) {
        // Updated before each lookup, so a break out of missingId leaves the failing id for the
        // message, e.g. switchRowToggleSwitch when the title and both dividers were found.
        int id;
        missingId: {
            id = ResourceIds.switchRowTitleText;
            MaterialTextView titleText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.switchRowDividerTop;
            View dividerTop = ViewFinder.findOptionalView(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }

            id = ResourceIds.switchRowDividerBottom;
            View dividerBottom = ViewFinder.findOptionalView(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            id = ResourceIds.switchRowToggleSwitch;
            // Throws ClassCastException if the view under this id is not a SwitchMaterial.
            SwitchMaterial toggleSwitch = (SwitchMaterial) ViewFinder.findOptionalView(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = ResourceIds.switchRowToggleRow;
            RelativeLayout toggleRow = (RelativeLayout) ViewFinder.findOptionalView(rootView, id);
            if (toggleRow == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new SwitchRowBinding((ConstraintLayout) rootView, titleText, dividerTop, dividerBottom, toggleSwitch, toggleRow);
        }
        Resources resources = rootView.getResources();
        // parseInt of "0" is zero, so this is always the full resource name of the missing id.
        String missingName = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
