/*
 * Binds the button-list layout. inflate builds it from LayoutIds.buttonList, and bind resolves a
 * cancel Button and a RecyclerView under the root, then wraps them with the root cast to
 * ConstraintLayout. A missing child ends binding with a NullPointerException whose message names
 * the missing resource, so bind never returns null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class ButtonListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final RecyclerView listView;

    private ButtonListBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
            @NonNull RecyclerView listView) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.listView = listView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. The root is added to it by hand when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.buttonList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        // id always carries the id of the last lookup tried, so a break after the RecyclerView
        // lookup reports ResourceIds.listView, not the cancel button.
        missingId: {
            id = ResourceIds.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ResourceIds.listView;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            return new ButtonListBinding((ConstraintLayout) rootView, cancelButton, listView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
