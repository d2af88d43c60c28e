/*
 * Gives typed access to a LinearLayout-rooted screen made of an action button, a ListView, a
 * material switch and a text label. inflate creates the views from LayoutIds.listSwitch and hands
 * the root to bind. bind checks the four children in the order button, list, switch, label. It
 * returns a binding only when every one is present; otherwise it throws NullPointerException
 * carrying the resource name of the first missing id. Fields are final and set once by the private
 * constructor.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class ListSwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * Found under the shared ResourceIds.list id, which other layouts also use for their list
     * views.
     */
    @NonNull
    public final ListView listView;

    @NonNull
    public final SwitchMaterial toggleSwitch;

    /**
     * Found under the shared ResourceIds.label id.
     */
    @NonNull
    public final MaterialTextView label;

    private ListSwitchBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton, @NonNull ListView listView, @NonNull SwitchMaterial toggleSwitch, @NonNull MaterialTextView label) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.listView = listView;
        this.toggleSwitch = toggleSwitch;
        this.label = label;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.listSwitch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListSwitchBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id here, so after a failed check the variable names the
        // view that was missing. For example, button and list present but switch absent leaves
        // ResourceIds.toggleSwitch.
        int id;
        id = ResourceIds.actionButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ResourceIds.list;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView != null) {
                id = ResourceIds.toggleSwitch;
                SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
                if (toggleSwitch != null) {
                    id = ResourceIds.label;
                    MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
                    if (label != null) {
                        // The root must be a LinearLayout; a different root class fails this cast
                        // even when all children exist.
                        return new ListSwitchBinding((LinearLayout) rootView, actionButton, listView, toggleSwitch, label);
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
        // The message ends with the resource name, not the raw int, for the first id that was not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
