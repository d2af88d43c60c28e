/*
 * Inflates the reimbursement layout and binds its content layout and the save and discard buttons.
 * bind resolves the three views in order inside a labelled block. The first missing view breaks
 * out with its id in id, which is turned into a resource name for the exception; only when all
 * three exist is the binding built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;

/** Binding of fragment_pp_reimbursement (the reimbursement method form): content, save and discard. */
public final class FragmentPpReimbursementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button btnSaveChanges;

  @NonNull
  public final Button btnDiscardChanges;

  private FragmentPpReimbursementBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull Button btnSaveChanges, @NonNull Button btnDiscardChanges) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.btnSaveChanges = btnSaveChanges;
    this.btnDiscardChanges = btnDiscardChanges;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPpReimbursementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from LayoutIds; attachToRoot false lets parent supply layout params
    // while attaching is left to addView.
    View root = inflater.inflate(LayoutIds.fragment_pp_reimbursement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPpReimbursementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // The fields btnSaveChanges and btnDiscardChanges are bound to the ids btn_save_changes and
      // btn_discard_changes.
      id = R.id.btn_save_changes;
      Button btnSaveChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveChanges == null) {
        break missingId;
      }
      id = R.id.btn_discard_changes;
      Button btnDiscardChanges = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscardChanges == null) {
        break missingId;
      }
      return new FragmentPpReimbursementBinding((LinearLayout) rootView, contentLayout, btnSaveChanges,
          btnDiscardChanges);
    }
    // Example: contentLayout is found but btn_save_changes is missing. The break happens with id
    // set to R.id.btn_save_changes, the discard button is never looked up, and the message ends
    // with "id/btn_save_changes".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
