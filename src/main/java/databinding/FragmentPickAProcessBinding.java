/*
 * Inflates the pick-and-process layout and binds the selected-claims view and the claims
 * RecyclerView. bind performs both lookups before checking either. A missing view therefore
 * produces one generic message that names the layout rather than the view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.pick_and_process.SelectedClaimsView;

/** Binding of fragment_pick_a_process (pick and process: the picked claims and the claim types to pay them by). */
public final class FragmentPickAProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectedClaimsView selectedClaimsView;

  @NonNull
  public final RecyclerView claimsList;

  private FragmentPickAProcessBinding(@NonNull LinearLayout rootView,
      @NonNull SelectedClaimsView selectedClaimsView, @NonNull RecyclerView claimsList) {
    this.rootView = rootView;
    this.selectedClaimsView = selectedClaimsView;
    this.claimsList = claimsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickAProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from LayoutIds; attachToRoot false gives the root layout params from
    // parent without attaching it.
    View root = inflater.inflate(LayoutIds.fragment_pick_a_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickAProcessBinding bind(@NonNull View rootView) {
    SelectedClaimsView selectedClaimsView = ViewBindings.findChildViewById(rootView, R.id.selectedClaimsView);
    // The field claimsList is bound to the id R.id.claims_list.
    RecyclerView claimsList = ViewBindings.findChildViewById(rootView, R.id.claims_list);
    // Both lookups have already run, so one missing view or both lead to the same exception, and
    // the message does not say which.
    if (selectedClaimsView == null || claimsList == null) {
      throw new NullPointerException("Missing required view in fragment_pick_a_process");
    }
    return new FragmentPickAProcessBinding((LinearLayout) rootView, selectedClaimsView, claimsList);
  }
}
