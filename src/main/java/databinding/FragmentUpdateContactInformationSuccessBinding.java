/*
 * Inflates the update-contact-information success layout and wraps its root without reading any
 * child view. bind only casts, so it accepts any LinearLayout and never throws a missing-view
 * exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrifen.ezreceipts.LayoutIds;

/** Binding of fragment_update_contact_information_success (a static confirmation; no view is read). */
public final class FragmentUpdateContactInformationSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentUpdateContactInformationSuccessBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateContactInformationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from LayoutIds; parent supplies layout params, and the addView below
    // needs a non-null parent when attaching.
    View root = inflater.inflate(LayoutIds.fragment_update_contact_information_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateContactInformationSuccessBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here; this cast is the only
    // check bind makes.
    return new FragmentUpdateContactInformationSuccessBinding((LinearLayout) rootView);
  }
}
