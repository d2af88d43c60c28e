/*
 * Wraps the manual barcode entry layout: a ScrollView root holding an edit text, a text input
 * layout, a submit button and a hint text. inflate builds the tree and hands it to bind, which
 * looks up the four children in a fixed order and builds the binding once all are found. Both
 * methods are marked nullable because bind returns null when
 * FragmentEnterBarcodeManuallyBinding$ParseException is raised inside its try block, so callers
 * must check the result before reading any field.
 */
package app.ui.binding;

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
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentEnterBarcodeManuallyBinding$ParseException;

public final class BarcodeEntryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputEditText barcodeInput;

  @NonNull
  public final MaterialTextView hintText;

  @NonNull
  public final TextInputLayout barcodeLayout;

  private BarcodeEntryBinding(@NonNull ScrollView rootView, @NonNull MaterialButton submitButton,
      @NonNull TextInputEditText barcodeInput, @NonNull MaterialTextView hintText,
      @NonNull TextInputLayout barcodeLayout) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.barcodeInput = barcodeInput;
    this.hintText = hintText;
    this.barcodeLayout = barcodeLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Returns whatever bind returns, including null; when attachToParent is true the view has
   * already been added to parent, and it stays there even if null comes back.
   */
  @Nullable
  public static BarcodeEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_enter_barcode_manually, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static BarcodeEntryBinding bind(@NonNull View rootView) {
    try {
      // Holds the ID of the lookup in progress, so the message after the block names exactly the
      // view that was not found.
      int id;
      // Breaking out of this block reports the ID of the first missing view.
      missingId: {
        // Order is input, layout, submit button, hint; the first absent view ends the search. For
        // example, if both barcodeLayout and hintText are missing, only barcodeLayout is reported.
        id = ResourceIds.barcodeInput;
        // findChildViewById is generic, so a view with this ID but another class is not treated as
        // missing; the assignment throws ClassCastException instead.
        TextInputEditText barcodeInput = ViewBindings.findChildViewById(rootView, id);
        if (barcodeInput == null) {
          break missingId;
        }

        id = ResourceIds.barcodeLayout;
        TextInputLayout barcodeLayout = ViewBindings.findChildViewById(rootView, id);
        if (barcodeLayout == null) {
          break missingId;
        }

        id = ResourceIds.submitButton;
        MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) {
          break missingId;
        }

        id = ResourceIds.hintText;
        MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
        if (hintText == null) {
          break missingId;
        }

        // The root must be a ScrollView, or this cast throws ClassCastException.
        return new BarcodeEntryBinding((ScrollView) rootView, submitButton, barcodeInput, hintText, barcodeLayout);
      }
      // getResourceName gives the full name in package:type/entry form, and throws
      // Resources.NotFoundException for an unknown ID.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } catch (FragmentEnterBarcodeManuallyBinding$ParseException e) {
      // Null stands only for the caught exception; a missing view still ends in the
      // NullPointerException above, which this catch does not handle.
      return null;
    }
  }
}
