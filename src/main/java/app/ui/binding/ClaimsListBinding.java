/*
 * Binds the covered pick-and-process layout. inflate builds the view tree from
 * R.layout.fragment_pick_and_process_covered and passes it to bind. bind finds the claims
 * RecyclerView and the SelectedClaimsView by id and wraps them, together with the ConstraintLayout
 * root, in an immutable holder. If either child is absent, bind throws a NullPointerException
 * naming that id instead of returning a binding.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.pick_and_process.SelectedClaimsView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ClaimsListBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final RecyclerView claimsList;

  public final SelectedClaimsView selectedClaimsView;

  /**
   * Private, so bind is the only way to build an instance, and every field is set from a lookup
   * that has already passed its null check.
   */
  private ClaimsListBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView claimsList,
      @NonNull SelectedClaimsView selectedClaimsView) {
    this.root = root;
    this.claimsList = claimsList;
    this.selectedClaimsView = selectedClaimsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ClaimsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the parent supply layout parameters. Attaching is
    // done by hand just below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_pick_and_process_covered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimsListBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    // The lookups run in a fixed order and stop at the first null. When both views are absent,
    // only claimsList is reported.
    missingId: {
      id = R.id.claimsList;
      RecyclerView claimsList = ViewBindings.findChildViewById(rootView, id);
      if (claimsList == null) {
        break missingId;
      }

      id = R.id.selectedClaimsView;
      SelectedClaimsView selectedClaimsView = ViewBindings.findChildViewById(rootView, id);
      if (selectedClaimsView == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout. Any other root type fails with
      // ClassCastException after both lookups succeed.
      return new ClaimsListBinding((ConstraintLayout) rootView, claimsList, selectedClaimsView);
    }
    Resources resources = rootView.getResources();
    String missingId = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
    // This is reached only through a break. The message is the fixed prefix followed by the full
    // resource name that getResourceName returns for the id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
