/*
 * Binds the fragment_claim_payment_signature layout to typed references for its three required
 * children under a ConstraintLayout root. inflate builds the tree and passes its root to bind.
 * bind looks up signature_view, item_list and total_label in that order and constructs the binding
 * only when all three are found; otherwise it throws a NullPointerException naming the first
 * absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.ui.view.signature.ClaimSignatureView;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class ClaimSignatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ClaimSignatureView signatureView;

  @NonNull
  public final MaterialTextView totalLabel;

  /**
   * Parameters take signatureView before itemList, unlike the field order; the call in bind uses
   * this same order, so the two must change together.
   */
  private ClaimSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClaimSignatureView signatureView, @NonNull RecyclerView itemList,
      @NonNull MaterialTextView totalLabel) {
    this.rootView = rootView;
    this.signatureView = signatureView;
    this.itemList = itemList;
    this.totalLabel = totalLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent; bind needs that
    // root to search it and cast it to ConstraintLayout.
    View root = inflater.inflate(LayoutIds.fragment_claim_payment_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimSignatureBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A null lookup breaks out here with id naming that view. For example, if signature_view
    // resolves but item_list does not, the message names item_list and total_label is never tried.
    missingId: {
      id = ResourceIds.signature_view;
      ClaimSignatureView signatureView = (ClaimSignatureView) ViewFinder.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = ResourceIds.item_list;
      RecyclerView itemList = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ResourceIds.total_label;
      MaterialTextView totalLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      // Reached only after all three lookups are non-null. The root cast throws ClassCastException
      // if the layout's top view is not a ConstraintLayout.
      return new ClaimSignatureBinding((ConstraintLayout) rootView, signatureView, itemList,
          totalLabel);
    }
    String missingId = Integer.parseInt("0") != 0 ? null : rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
