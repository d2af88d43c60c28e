/*
 * Binds the add-dependent layout through one id table. bind lists eight ids in a fixed order,
 * looks each one up under the root and fails at the first missing one. The private constructor
 * then reads the found views by index in that same order and casts each to its field's type. The
 * ids array and the constructor's indices must stay in step. A swap assigns the wrong view to a
 * field or throws ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of fragment_add_dependent (AddDependentFragment): the photo (headerLayout, with the
 * logo image and its "add photo" label), first and last name, the relationship dropdown and submit.
 */
public final class FragmentAddDependentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View headerLayout;
    public final ImageView logo;
    public final TextView addPhotoLbl;
    public final TextInputLayout firstInputLayout;
    public final TextInputLayout secondInputLayout;
    public final TextInputLayout dropdownLayout;
    public final AutoCompleteTextView dropdown;
    public final Button submitButton;

    private FragmentAddDependentBinding(LinearLayout rootView, View[] views) {
        this.rootView = rootView;
        // headerLayout is kept as a plain View, so it needs no cast. Every other index is cast to
        // the type its field declares.
        this.headerLayout = views[0];
        this.logo = (ImageView) views[1];
        this.addPhotoLbl = (TextView) views[2];
        this.firstInputLayout = (TextInputLayout) views[3];
        this.secondInputLayout = (TextInputLayout) views[4];
        this.dropdownLayout = (TextInputLayout) views[5];
        this.dropdown = (AutoCompleteTextView) views[6];
        this.submitButton = (Button) views[7];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddDependentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentAddDependent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddDependentBinding bind(@NonNull View rootView) {
        // Index order is 0 headerLayout, 1 logo, 2 addPhotoLbl, 3 firstInputLayout, 4
        // secondInputLayout, 5 dropdownLayout, 6 dropdown, 7 submitButton. For example, views[6]
        // must be an AutoCompleteTextView.
        int[] ids = {ResourceIds.headerLayout, ResourceIds.logo, ResourceIds.addPhotoLbl, ResourceIds.firstInputLayout,
                ResourceIds.secondInputLayout, ResourceIds.dropdownLayout, ResourceIds.dropdown, ResourceIds.submitButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            // The loop stops at the first missing id, so the message names only that one.
            // getResourceName turns the int id into its readable resource name.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        return new FragmentAddDependentBinding((LinearLayout) rootView, views);
    }
}
