/*
 * Binds a linear layout holding an included summary-amount block and a RecyclerView. bind first
 * wraps the amount view in its own nested binding, then looks up the list. It carries the current
 * ID in one local so that a missing view is named in the thrown NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.ResourceIds;

public final class IncludeListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final PnpSummaryAmountBinding amount;

  public final RecyclerView list;

  private IncludeListBinding(LinearLayout rootView, PnpSummaryAmountBinding amount,
      RecyclerView list) {
    this.rootView = rootView;
    this.amount = amount;
    this.list = list;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IncludeListBinding bind(View rootView) {
    int id = ResourceIds.amount;
    View amount = ViewBindings.findChildViewById(rootView, id);
    if (amount != null) {
      PnpSummaryAmountBinding amountBinding = PnpSummaryAmountBinding.bind(amount);
      // parseInt("0") is 0, so id moves on to list_1 and the nested amount binding is kept.
      if (Integer.parseInt("0") != 0) {
        id = 1;
        amountBinding = null;
      } else {
        id = ResourceIds.list_1;
      }
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list != null) {
        return new IncludeListBinding((LinearLayout) rootView, amountBinding, list);
      }
    }
    String str = Integer.parseInt("0") != 0 ? null : rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
}
