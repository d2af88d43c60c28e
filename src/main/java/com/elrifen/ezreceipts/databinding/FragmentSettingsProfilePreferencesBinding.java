/*
 * Wraps the inflated fragment_settings_profile_preferences layout and its list view. inflate uses
 * the LayoutIds constant for the layout, attaches the root only on request, and the constructor
 * looks up listView itself, since there is no separate bind step.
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

/** Binding of fragment_settings_profile_preferences: the header and the list (listView) of the settings and profile hubs. */
public final class FragmentSettingsProfilePreferencesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ListView listView;

    /**
     * The lookup has no null check, so if the tree lacks R.id.listView the field is null instead
     * of inflate failing.
     */
    private FragmentSettingsProfilePreferencesBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.listView = rootView.findViewById(R.id.listView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsProfilePreferencesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_settings_profile_preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new FragmentSettingsProfilePreferencesBinding((LinearLayout) root);
    }
}
