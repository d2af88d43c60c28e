/*
 * Turns the commuter-details layout into a typed holder. inflate creates the view tree and passes
 * its root to bind. bind finds the header and the commuter-info view by id, and wraps the
 * commuter-info view in a nested LineItemLabelBinding. If a required view is not found, bind stops
 * with a NullPointerException that names it.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.CommuterDetailsNotFoundException;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class CommuterDetailsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final HeaderLinearLayout headerLayout;

    public final LineItemLabelBinding commuterInfo;

    private CommuterDetailsBinding(RelativeLayout rootView, HeaderLinearLayout headerLayout,
            LineItemLabelBinding commuterInfo) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.commuterInfo = commuterInfo;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static CommuterDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached, so bind always gets the layout's own root; if
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(LayoutIds.commuterDetails, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommuterDetailsBinding bind(View rootView) {
        try {
            // Holds the id being looked up, so a break out of missingId carries the failing id to
            // the error message.
            int id;
            missingId: {
                id = ResourceIds.headerLayout;
                HeaderLinearLayout headerLayout = (HeaderLinearLayout) ViewFinder.findOptionalView(rootView, id);
                if (headerLayout == null) {
                    break missingId;
                }

                id = ResourceIds.commuterInfo;
                View commuterInfo = ViewFinder.findOptionalView(rootView, id);
                if (commuterInfo == null) {
                    break missingId;
                }
                LineItemLabelBinding binding_commuterInfo = LineItemLabelBinding.bind(commuterInfo);

                return new CommuterDetailsBinding((RelativeLayout) rootView, headerLayout, binding_commuterInfo);
            }
            Resources resources = rootView.getResources();
            // parseInt of "0" is zero, so this always takes the resource name of the failing id,
            // in the form package:id/entry.
            String missingName = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        } catch (CommuterDetailsNotFoundException e) {
            return null;
        }
    }
}
