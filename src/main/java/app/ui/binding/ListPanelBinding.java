/*
 * Binds the title TextView and ListView of the list_panel layout to public fields under a
 * RelativeLayout root; inflate creates it unattached, optionally adds it to parent, and bind
 * throws a NullPointerException naming whichever of the two ids is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class ListPanelBinding implements ViewBinding {

    private final RelativeLayout root;

    public final TextView titleText;
    public final ListView listView;

    private ListPanelBinding(RelativeLayout root, TextView titleText, ListView listView) {
        this.root = root;
        this.titleText = titleText;
        this.listView = listView;
    }

    public static ListPanelBinding bind(View view) {
        int id;
        // A null title breaks out before the list is looked up, so only the first missing view is
        // ever reported.
        missingId: {
        id = ResourceIds.list_title_text;
        TextView titleText = (TextView) ViewFinder.findViewById(view, id);
        if (titleText == null) {
            break missingId;
        }

        id = ResourceIds.list_view;
        ListView listView = (ListView) ViewFinder.findViewById(view, id);
        if (listView == null) {
            break missingId;
        }

        // The root cast happens only after both lookups succeed, so a non-RelativeLayout root
        // throws ClassCastException here.
        return new ListPanelBinding((RelativeLayout) view, titleText, listView);
        }

        // parseInt yields 0, so the resource name for the failing id is always used.
        String resourceName = Integer.parseInt("0") != 0 ? null : view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ListPanelBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        View root = inflater.inflate(LayoutIds.list_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
