/*
 * Holds typed references to the views of the fragment_pp_text_preferences layout, so a fragment
 * can reach them without its own lookups. inflate builds the view tree detached, adds it to the
 * parent only on request, and passes the root to bind. bind finds the six required views by id and
 * throws before construction if any is absent. Because the constructor is only reached from bind
 * after that check, every public field of a built binding is non-null and the root is a
 * LinearLayout.
 */
package com.elrifen.ezreceipts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.view.PrefAndCertAuthorizationLayout;
import com.google.android.material.textview.MaterialTextView;

/** Binding of fragment_pp_text_preferences: the option rows, the phones footer, the authorization texts and their scroll. */
public final class FragmentPpTextPreferencesBinding implements ViewBinding {
    /**
     * The layout's top view, kept private and handed out through getRoot as ViewBinding requires.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout buttonBar;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final MaterialTextView title;
    @NonNull
    public final MaterialTextView subtitle;
    @NonNull
    public final PrefAndCertAuthorizationLayout authorizationLayout;

    /**
     * Private so that bind, after its null checks, is the only way to make an instance.
     */
    private FragmentPpTextPreferencesBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView,
            @NonNull LinearLayout buttonBar, @NonNull LinearLayout footer, @NonNull MaterialTextView title,
            @NonNull MaterialTextView subtitle, @NonNull PrefAndCertAuthorizationLayout authorizationLayout) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.buttonBar = buttonBar;
        this.footer = footer;
        this.title = title;
        this.subtitle = subtitle;
        this.authorizationLayout = authorizationLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPpTextPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false still lets the inflater give the root the
        // parent's layout params; the attach is done on the next lines instead. When
        // attachToParent is true the parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_pp_text_preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPpTextPreferencesBinding bind(@NonNull View rootView) {
        ScrollView scrollView = rootView.findViewById(R.id.scrollView);
        LinearLayout buttonBar = rootView.findViewById(R.id.buttonBar);
        LinearLayout footer = rootView.findViewById(R.id.footer);
        MaterialTextView title = rootView.findViewById(R.id.title);
        MaterialTextView subtitle = rootView.findViewById(R.id.subtitle);
        PrefAndCertAuthorizationLayout authorizationLayout = rootView.findViewById(R.id.authorizationLayout);
        // One missing view is enough to reject the tree. For example, a layout variant without a
        // footer makes bind throw rather than hand out a binding with a null field.
        if (scrollView == null || buttonBar == null || footer == null || title == null || subtitle == null
                || authorizationLayout == null) {
            throw new NullPointerException("Missing required view in fragment_pp_text_preferences");
        }
        // The cast needs the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new FragmentPpTextPreferencesBinding((LinearLayout) rootView, scrollView, buttonBar, footer, title,
                subtitle, authorizationLayout);
    }
}
