/*
 * Binds a layout holding a RecyclerView, a message and a retry button under a ConstraintLayout
 * root from LayoutIds.recyclerEmpty. bind checks the three children in turn and reports the first
 * missing one by resource name through a NullPointerException, so it never returns null. The
 * content field is not looked up: it is the root itself, so content and getRoot return the same
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class RecyclerEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Always the same instance as rootView, assigned from the cast in bind.
     */
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final MaterialTextView message;
    /**
     * Found through ResourceIds.confirmButton, so the layout must give this button that id.
     */
    @NonNull
    public final MaterialButton retryButton;

    private RecyclerEmptyBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout content, @NonNull MaterialTextView message,
            @NonNull MaterialButton retryButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.content = content;
        this.message = message;
        this.retryButton = retryButton;
    }

    @NonNull
    public static RecyclerEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.recyclerEmpty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerEmptyBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        missingId: {
            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast here, before the message and button lookups. A root that is not a
            // ConstraintLayout therefore throws ClassCastException even if a later child is also
            // missing.
            ConstraintLayout content = (ConstraintLayout) rootView;

            id = ResourceIds.message;
            MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = ResourceIds.confirmButton;
            MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            return new RecyclerEmptyBinding((ConstraintLayout) rootView, recyclerView, content,
                    message, retryButton);
        }
        // Reached only by a break. id is whichever of the three ids was searched last, for example
        // ResourceIds.message when the RecyclerView exists but the text does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
