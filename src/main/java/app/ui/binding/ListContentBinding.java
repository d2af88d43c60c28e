/*
 * Binds the list-content layout, whose only required child is a ListView; inflate creates the
 * tree, and bind returns a holder of that list and the RelativeLayout root.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class ListContentBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final ListView listView;

    private ListContentBinding(RelativeLayout rootView, ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ListContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // addView is never called on parent when attachToParent is false, so only in that case may
        // parent be null.
        View root = inflater.inflate(LayoutIds.listContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListContentBinding bind(View rootView) {
        int id = ResourceIds.contentListView;
        ListView listView = (ListView) ViewFinder.findOptionalView(rootView, id);
        // With a single required view no label block is needed: a null lookup goes straight to the
        // NullPointerException naming ResourceIds.contentListView.
        if (listView == null) {
            Resources resources = rootView.getResources();
            String missingId = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        return new ListContentBinding((RelativeLayout) rootView, listView);
    }
}
