/*
 * Wraps an inflated preferences layout holding a list view. inflate builds the tree and calls the
 * constructor directly, with no bind step and no presence check, so the returned binding relies on
 * the layout containing R.id.listView.
 */
package com.elrifen.ezreceipts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;

/** Binding of login_preferences_layout: the header and the list (listView) of the login preferences. */
public final class FragmentLoginPreferencesSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ListView listView;

    private FragmentLoginPreferencesSettingsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null when no view has this id; the assignment throws
        // ClassCastException if the found view is not a ListView.
        this.listView = rootView.findViewById(R.id.listView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginPreferencesSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.loginPreferencesLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentLoginPreferencesSettingsBinding((LinearLayout) root);
    }
}
