/*
 * Binds a linear layout showing a title, an included summary-amount block, a provider view and a
 * RecyclerView. bind looks up title, amount, providerNode and list_1 in that order, building the
 * nested amount binding from its view along the way. It reports the first absent view by name
 * through a NullPointerException. The summary field reuses the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.pick_and_process.PnpPmpProviderView;

public final class ProviderListBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * textView is read from the title ID.
   */
  public final MaterialTextView textView;

  public final LinearLayout summary;

  public final PnpSummaryAmountBinding amount;

  public final PnpPmpProviderView providerNode;

  public final RecyclerView list;

  private ProviderListBinding(LinearLayout rootView, MaterialTextView textView,
      LinearLayout summary, PnpSummaryAmountBinding amount, PnpPmpProviderView providerNode,
      RecyclerView list) {
    this.rootView = rootView;
    this.textView = textView;
    this.summary = summary;
    this.amount = amount;
    this.providerNode = providerNode;
    this.list = list;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProviderListBinding bind(View rootView) {
    int id = ResourceIds.title;
    MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
    if (textView != null) {
      // The root is cast before the amount lookup, so a root that is not a LinearLayout throws
      // ClassCastException once the title is found.
      LinearLayout root = (LinearLayout) rootView;
      LinearLayout summary;
      // parseInt("0") is 0, so the else branch runs: id moves to amount and summary becomes the
      // root layout, the same view getRoot returns.
      if (Integer.parseInt("0") != 0) {
        id = 1;
        summary = null;
      } else {
        id = ResourceIds.amount;
        summary = root;
      }
      View amount = ViewBindings.findChildViewById(rootView, id);
      if (amount != null) {
        PnpSummaryAmountBinding amountBinding = PnpSummaryAmountBinding.bind(amount);
        // Again parseInt("0") is 0: the nested amount binding is kept and id moves to
        // providerNode.
        if (Integer.parseInt("0") != 0) {
          id = 1;
          amountBinding = null;
        } else {
          id = ResourceIds.providerNode;
        }
        PnpPmpProviderView providerNode = (PnpPmpProviderView) ViewBindings.findChildViewById(rootView, id);
        if (providerNode != null) {
          id = ResourceIds.list_1;
          RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
          if (list != null) {
            return new ProviderListBinding(root, textView, summary, amountBinding, providerNode, list);
          }
        }
      }
    }
    // id is the last ID assigned before the null lookup, so, for example, an absent list_1 yields
    // a message naming list_1.
    String str = Integer.parseInt("0") != 0 ? null : rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
}
