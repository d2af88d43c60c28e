/*
 * Binds the scan-info layout. inflate builds the tree, and bind checks five child views in a fixed
 * order and throws at the first absent one, naming it. Only a complete set of views reaches the
 * private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;

/** Binding of fragment_barcode_scanner_info (the scan-info screen). */
public final class FragmentBarcodeScannerInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView countTv;

  @NonNull
  public final MaterialTextView countHint;

  @NonNull
  public final MaterialTextView warningTv;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  private FragmentBarcodeScannerInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView countTv, @NonNull MaterialTextView countHint,
      @NonNull MaterialTextView warningTv, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.countTv = countTv;
    this.countHint = countHint;
    this.warningTv = warningTv;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarcodeScannerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false. Passing true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.fragment_barcode_scanner_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarcodeScannerInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw after the block, with id still holding the id just
    // tried. For example, a missing warningTv leaves id as R.id.warningTv, and countTv and
    // countHint, already found, are discarded.
    missingId: {
      id = R.id.countTv;
      MaterialTextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }
      id = R.id.countHint;
      MaterialTextView countHint = ViewBindings.findChildViewById(rootView, id);
      if (countHint == null) {
        break missingId;
      }
      id = R.id.warningTv;
      MaterialTextView warningTv = ViewBindings.findChildViewById(rootView, id);
      if (warningTv == null) {
        break missingId;
      }
      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      // Reached only when all five views were found. The root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new FragmentBarcodeScannerInfoBinding((LinearLayout) rootView, countTv, countHint,
          warningTv, primaryButton, secondaryButton);
    }
    // getResourceName maps the failing int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
