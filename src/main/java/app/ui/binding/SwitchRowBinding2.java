/*
 * Binds a switch row layout from LayoutIds.switchRow: two row texts, a SwitchMaterial toggle and
 * two further text views under a RelativeLayout root. bind looks up the five children in order,
 * raising a NullPointerException that names the first missing resource, and otherwise builds the
 * binding. switchRow is not a separate child but the root itself, so it and getRoot return one
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class SwitchRowBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * Same reference as rootView, set from the cast in bind.
     */
    @NonNull
    public final RelativeLayout switchRow;

    @NonNull
    public final SwitchMaterial toggle;

    /**
     * Resolved from ResourceIds.hintText; detailText below comes from ResourceIds.errorText.
     */
    @NonNull
    public final MaterialTextView labelText;

    @NonNull
    public final MaterialTextView detailText;

    private SwitchRowBinding2(@NonNull RelativeLayout rootView, @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText, @NonNull RelativeLayout switchRow,
            @NonNull SwitchMaterial toggle, @NonNull MaterialTextView labelText,
            @NonNull MaterialTextView detailText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.switchRow = switchRow;
        this.toggle = toggle;
        this.labelText = labelText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates unattached, using parent for layout parameters, then adds the root to parent when
     * attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static SwitchRowBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.switchRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchRowBinding2 bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        // Each lookup records its id first, so a break reports that id. If both texts are found
        // but ResourceIds.rowToggle is absent, the message names rowToggle and the last two ids
        // are never searched.
        missingId: {
            id = ResourceIds.rowTitleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.rowSubtitleText;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The cast comes after the second lookup, so a root that is not a RelativeLayout
            // throws ClassCastException once both texts were found, before the toggle is searched.
            RelativeLayout switchRow = (RelativeLayout) rootView;

            id = ResourceIds.rowToggle;
            SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = ResourceIds.hintText;
            MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.errorText;
            MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            return new SwitchRowBinding2((RelativeLayout) rootView, titleText, subtitleText,
                    switchRow, toggle, labelText, detailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
