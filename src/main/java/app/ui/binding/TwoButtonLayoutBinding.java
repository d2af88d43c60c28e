/*
 * Binds a RelativeLayout screen with two buttons, a LinearLayout container and two text views for
 * a title and a subtitle. inflate builds the views from LayoutIds.twoButtonLayout and delegates to
 * bind. bind looks up the children in the order first button, second button, container, title,
 * subtitle. It returns a binding only when all five exist; otherwise it throws
 * NullPointerException carrying the resource name of the first id that was not found. The fields
 * never change after construction.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class TwoButtonLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found under ResourceIds.firstButton and checked before the second button; both buttons share
     * the MaterialButton type, so only their ids tell them apart.
     */
    @NonNull
    public final MaterialButton firstButton;

    @NonNull
    public final MaterialButton secondButton;

    /**
     * The LinearLayout at ResourceIds.container, looked up after both buttons.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    private TwoButtonLayoutBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton, @NonNull LinearLayout container, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoButtonLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.twoButtonLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoButtonLayoutBinding bind(@NonNull View rootView) {
        // id is updated before each lookup; with both buttons present but no container, id ends as
        // ResourceIds.container and the message names that view.
        int id;
        id = ResourceIds.firstButton;
        MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = ResourceIds.secondButton;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                id = ResourceIds.container;
                LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = ResourceIds.titleText;
                    MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ResourceIds.subtitleText;
                        MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // The cast requires the layout root to be a RelativeLayout; a
                            // different root class throws ClassCastException here.
                            return new TwoButtonLayoutBinding((RelativeLayout) rootView, firstButton, secondButton, container, titleText, subtitleText);
                        }
                    }
                }
            }
        }
        String missingId2;
        int parseInt = Integer.parseInt("0");
        Resources resources = rootView.getResources();
        if (parseInt != 0) {
            missingId2 = null;
        } else {
            missingId2 = resources.getResourceName(id);
        }
        // getResourceName gives the failing id in package:type/entry form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
