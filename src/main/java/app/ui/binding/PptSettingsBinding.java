/*
 * Wraps the inflated LayoutIds.pptSettings tree, exposing its LinearLayout root and a single
 * required ObtaRoPptSettingsView child. inflate creates the tree, adds it to parent only when
 * asked, and delegates to bind, which either returns a complete binding or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.pick_and_process.ObtaRoPptSettingsView;

public final class PptSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ObtaRoPptSettingsView settingsView;

    private PptSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull ObtaRoPptSettingsView settingsView) {
        this.rootView = rootView;
        this.settingsView = settingsView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Always passes false to the inflater and attaches by hand, so attachToParent set to true
     * needs a non-null parent.
     */
    @NonNull
    public static PptSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.pptSettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PptSettingsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        // With only one lookup, id can only be ResourceIds.settingsView by the time the error
        // message is built.
        missingId: {
            id = ResourceIds.settingsView;
            ObtaRoPptSettingsView settingsView = ViewBindings.findChildViewById(rootView, id);
            if (settingsView == null) {
                break missingId;
            }

            // Throws ClassCastException here if the root is not a LinearLayout.
            return new PptSettingsBinding((LinearLayout) rootView, settingsView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
