/*
 * Binds the pick-and-process layout, whose root is a NoSaveRelativeLayout holding a card
 * transactions view, three labeled input fields, a button and a selected claims view. inflate
 * creates the layout from LayoutIds.pick_and_process and passes the root to bind. bind fetches
 * each child by resource ID in a fixed order and, at the first absent one, throws
 * NullPointerException naming the ID it was trying. The root is cast only after every child is
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.pick_and_process.CardTransactionsView;
import com.elrifen.ezreceipts.a_framework.ui.pick_and_process.SelectedClaimsView;
import com.elrifen.ezreceipts.a_framework.ui.view.edittext.LabeledInputField;
import com.elrifen.ezreceipts.ui.view.NoSaveRelativeLayout;

public final class ObtaRoBinding implements ViewBinding {
  private final NoSaveRelativeLayout rootView;

  public final CardTransactionsView cardTransactions;

  public final LabeledInputField input1;

  public final LabeledInputField input2;

  public final LabeledInputField input3;

  /**
   * button is read from the settingsButton ID and typed as a plain Button, so callers get only
   * Button's API through it.
   */
  public final Button button;

  public final SelectedClaimsView selectedClaims;

  private ObtaRoBinding(NoSaveRelativeLayout rootView,
      CardTransactionsView cardTransactions, LabeledInputField input1, LabeledInputField input2,
      LabeledInputField input3, Button button, SelectedClaimsView selectedClaims) {
    this.rootView = rootView;
    this.cardTransactions = cardTransactions;
    this.input1 = input1;
    this.input2 = input2;
    this.input3 = input3;
    this.button = button;
    this.selectedClaims = selectedClaims;
  }

  @Override
  public NoSaveRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Every lookup assigns id first and tests the result at once; that order lets the closing throw
   * name the missing view. For example, a missing input_2 leaves id at input_2.
   */
  public static ObtaRoBinding bind(View rootView) {
    int id = ResourceIds.card_transactions;
    CardTransactionsView cardTransactions = (CardTransactionsView) ViewBindings.findChildViewById(rootView, id);
    if (cardTransactions != null) {
    id = ResourceIds.input_1;
    LabeledInputField input1 = (LabeledInputField) ViewBindings.findChildViewById(rootView, id);
    if (input1 != null) {
    id = ResourceIds.input_2;
    LabeledInputField input2 = (LabeledInputField) ViewBindings.findChildViewById(rootView, id);
    if (input2 != null) {
    id = ResourceIds.input_3;
    LabeledInputField input3 = (LabeledInputField) ViewBindings.findChildViewById(rootView, id);
    if (input3 != null) {
    id = ResourceIds.settingsButton;
    Button button = (Button) ViewBindings.findChildViewById(rootView, id);
    if (button != null) {
    id = ResourceIds.selected_claims;
    SelectedClaimsView selectedClaims = (SelectedClaimsView) ViewBindings.findChildViewById(rootView, id);
    if (selectedClaims != null) {
      return new ObtaRoBinding((NoSaveRelativeLayout) rootView, cardTransactions, input1, input2, input3, button, selectedClaims);
    }
    }
    }
    }
    }
    }
    String str = Integer.parseInt("0") != 0 ? null : rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  /**
   * Inflation runs with attachment off so the returned view is the layout root that bind expects.
   * addView then attaches it when attachToParent is set, and throws NullPointerException if parent
   * is null.
   */
  public static ObtaRoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root;
    root = inflater.inflate(LayoutIds.pick_and_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
