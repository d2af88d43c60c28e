/*
 * Binds the manual barcode entry layout, whose root is a ScrollView. inflate builds it, and bind
 * finds the input, the submit button and the warning text, throwing at the first missing one. Two
 * field names differ from the ids they are found by. enterBarcodeEt is the view with id
 * ResourceIds.barcodeInput, and warningTv is the view with id ResourceIds.hintText. A layout
 * change must therefore follow the ids, not the field names.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

/** Binding of fragment_enter_barcode_manually as EnterBarcodeManuallyFragment names its views. */
public final class FragmentEnterBarcodeManuallyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText enterBarcodeEt;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialTextView warningTv;

  private FragmentEnterBarcodeManuallyBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText enterBarcodeEt, @NonNull MaterialButton submitButton,
      @NonNull MaterialTextView warningTv) {
    this.rootView = rootView;
    this.enterBarcodeEt = enterBarcodeEt;
    this.submitButton = submitButton;
    this.warningTv = warningTv;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterBarcodeManuallyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_enter_barcode_manually, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterBarcodeManuallyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below, with id still set to the id it tried. For
    // example, a missing submit button leaves id as ResourceIds.submitButton.
    missingId: {
      id = ResourceIds.barcodeInput;
      TextInputEditText enterBarcodeEt = ViewBindings.findChildViewById(rootView, id);
      if (enterBarcodeEt == null) {
        break missingId;
      }
      id = ResourceIds.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = ResourceIds.hintText;
      MaterialTextView warningTv = ViewBindings.findChildViewById(rootView, id);
      if (warningTv == null) {
        break missingId;
      }
      // Reached only when all three views were found. The root is cast to ScrollView, so another
      // root type throws ClassCastException.
      return new FragmentEnterBarcodeManuallyBinding((ScrollView) rootView, enterBarcodeEt, submitButton, warningTv);
    }
    // getResourceName gives the readable name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
