/*
 * Binds a linear layout with two text views, an included summary-amount block and two
 * RecyclerViews. bind looks them up in the order textView, title, amount, list_1, list_2, nesting
 * each step in the previous null check. It keeps the last tried ID so that a missing view is named
 * in the thrown NullPointerException. The amount view is wrapped by PnpSummaryAmountBinding.bind
 * before the lists are searched.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.ResourceIds;

public final class LinearListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final MaterialTextView textView;

  public final MaterialTextView title;

  /**
   * list is not looked up by ID: bind stores the root layout here, while the RecyclerViews live in
   * list1 and list2.
   */
  public final LinearLayout list;

  public final PnpSummaryAmountBinding amount;

  public final RecyclerView list1;

  public final RecyclerView list2;

  private LinearListBinding(LinearLayout rootView, MaterialTextView textView,
      MaterialTextView title, LinearLayout list, PnpSummaryAmountBinding amount,
      RecyclerView list1, RecyclerView list2) {
    this.rootView = rootView;
    this.textView = textView;
    this.title = title;
    this.list = list;
    this.amount = amount;
    this.list1 = list1;
    this.list2 = list2;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearListBinding bind(View rootView) {
    int id = ResourceIds.textView;
    MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
    if (textView != null) {
      id = ResourceIds.title;
      MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        // The cast to LinearLayout comes only after textView and title are found; a root of
        // another type throws ClassCastException here, not the missing-view error.
        LinearLayout root = (LinearLayout) rootView;
        LinearLayout list;
        // parseInt("0") is 0, so the else branch runs: id moves to amount and list becomes the
        // root.
        if (Integer.parseInt("0") != 0) {
          id = 1;
          list = null;
        } else {
          id = ResourceIds.amount;
          list = root;
        }
        View amount = ViewBindings.findChildViewById(rootView, id);
        if (amount != null) {
          PnpSummaryAmountBinding amountBinding = PnpSummaryAmountBinding.bind(amount);
          // Again parseInt("0") is 0, so the nested amount binding is kept and id moves to list_1.
          if (Integer.parseInt("0") != 0) {
            id = 1;
            amountBinding = null;
          } else {
            id = ResourceIds.list_1;
          }
          RecyclerView list1 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
          if (list1 != null) {
            id = ResourceIds.list_2;
            RecyclerView list2 = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (list2 != null) {
              return new LinearListBinding(root, textView, title, list, amountBinding, list1, list2);
            }
          }
        }
      }
    }
    String str = Integer.parseInt("0") != 0 ? null : rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
}
