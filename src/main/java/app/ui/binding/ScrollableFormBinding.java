/*
 * Binds a scrollable form: a root layout holding two buttons, a ScrollView and an included
 * contact-info section with its own binding. inflate builds the tree, optionally attaches it and
 * calls bind, which checks each required child in a fixed order and throws a NullPointerException
 * naming the first missing id. The included section is located first as a plain View and then
 * bound by ContactInfoBinding, so that nested binding is created inside this bind call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.ui.view.NoSaveRelativeLayout;

/**
 * Holds final references, including the nested binding, for one inflated tree.
 */
public final class ScrollableFormBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to NoSaveRelativeLayout, so the layout's top element must be
     * that type.
     */
    private final NoSaveRelativeLayout rootView;

    public final Button primaryButton;

    public final Button secondaryButton;

    /**
     * The binding of the included section, built by ContactInfoBinding.bind from the view found
     * under content_include.
     */
    public final ContactInfoBinding contentInclude;

    public final ScrollView scrollView;

    private ScrollableFormBinding(
            NoSaveRelativeLayout rootView,
            Button primaryButton,
            Button secondaryButton,
            ContactInfoBinding contentInclude,
            ScrollView scrollView
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentInclude = contentInclude;
        this.scrollView = scrollView;
    }

    /**
     * Order matters: any failure from ContactInfoBinding.bind surfaces before scroll_view is
     * looked up, so a missing scroll view is reported only after the include binds.
     */
    public static ScrollableFormBinding bind(View view) {
        int id = ResourceIds.primary_button;
        Button primaryButton = (Button) ViewBindings.findChildViewById(view, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.secondary_button;
        Button secondaryButton = (Button) ViewBindings.findChildViewById(view, id);
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.content_include;
        // Kept as a plain View because only ContactInfoBinding knows the type of the included
        // root.
        View contentView = ViewBindings.findChildViewById(view, id);
        if (contentView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // Binding the include here ties the nested holder to this tree at the same moment as the
        // rest of the fields.
        ContactInfoBinding contentInclude = ContactInfoBinding.bind(contentView);

        id = ResourceIds.scroll_view;
        ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
        if (scrollView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        return new ScrollableFormBinding((NoSaveRelativeLayout) view, primaryButton, secondaryButton, contentInclude, scrollView);
    }

    public static ScrollableFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent provides layout params only; attaching happens below.
        View view = inflater.inflate(LayoutIds.scrollable_form, parent, false);
        if (attachToParent) {
            // Used only when attachToParent is true, and parent must then be non-null.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public NoSaveRelativeLayout getRoot() {
        return rootView;
    }
}
