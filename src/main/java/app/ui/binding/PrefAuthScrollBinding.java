/*
 * Binds a ScrollView-rooted screen with a header LinearLayout, an authorization layout and a
 * footer LinearLayout. inflate builds it from LayoutIds.prefAuthScroll and calls bind. bind looks
 * up the header, then the authorization layout, then the footer by id. contentScroll is not looked
 * up: it is the root itself cast to ScrollView. A missing child makes bind throw
 * NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.view.PrefAndCertAuthorizationLayout;

public final class PrefAuthScrollBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final PrefAndCertAuthorizationLayout authorizationLayout;

    /**
     * Holds the same object that getRoot returns, because bind assigns it from rootView instead of
     * from a child lookup.
     */
    @NonNull
    public final ScrollView contentScroll;

    @NonNull
    public final LinearLayout footerLayout;

    private PrefAuthScrollBinding(@NonNull ScrollView rootView, @NonNull LinearLayout headerLayout, @NonNull PrefAndCertAuthorizationLayout authorizationLayout, @NonNull ScrollView contentScroll, @NonNull LinearLayout footerLayout) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.authorizationLayout = authorizationLayout;
        this.contentScroll = contentScroll;
        this.footerLayout = footerLayout;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PrefAuthScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.prefAuthScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrefAuthScrollBinding bind(@NonNull View rootView) {
        String missingId;
        // Each id is stored before its lookup, so after a failure the variable names the view that
        // was missing. For example, a missing authorization layout leaves
        // ResourceIds.authorizationLayout.
        int id = ResourceIds.headerLayout;
        LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = ResourceIds.authorizationLayout;
            PrefAndCertAuthorizationLayout authorizationLayout = (PrefAndCertAuthorizationLayout) ViewBindings.findChildViewById(rootView, id);
            if (authorizationLayout != null) {
                // The content scroll is the root itself, so this cast and the one at construction
                // both require the layout root to be a ScrollView.
                ScrollView contentScroll = (ScrollView) rootView;
                if (Integer.parseInt("0") != 0) {
                    id = 1;
                    contentScroll = null;
                } else {
                    id = ResourceIds.footerLayout;
                }
                // The footer is looked up last; if it is missing, id holds
                // ResourceIds.footerLayout for the message below.
                LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (footerLayout != null) {
                    return new PrefAuthScrollBinding((ScrollView) rootView, headerLayout, authorizationLayout, contentScroll, footerLayout);
                }
            }
        }
        Resources resources = rootView.getResources();
        if (Integer.parseInt("0") != 0) {
            missingId = null;
        } else {
            missingId = resources.getResourceName(id);
        }
        // The message carries the resource name of whichever id failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
