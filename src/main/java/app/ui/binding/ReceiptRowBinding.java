/*
 * Binds a list row layout whose root RelativeLayout holds three MaterialTextViews. inflate builds
 * the tree from R.layout.main_listview_row and passes the root to bind. bind casts the root, then
 * looks up name_text, amount_text and date_text in that order. The first null stops binding with a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.R;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class ReceiptRowBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Same object as the private rootView, because bind assigns the root itself here rather than
   * looking up a child.
   */
  public final RelativeLayout container;

  public final MaterialTextView nameText;

  public final MaterialTextView amountText;

  public final MaterialTextView dateText;

  private ReceiptRowBinding(RelativeLayout rootView, RelativeLayout container,
      MaterialTextView nameText, MaterialTextView amountText, MaterialTextView dateText) {
    this.rootView = rootView;
    this.container = container;
    this.nameText = nameText;
    this.amountText = amountText;
    this.dateText = dateText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the parent only supplies layout params. When attachToParent is
   * true, parent must be non-null for addView.
   */
  public static ReceiptRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_listview_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReceiptRowBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a RelativeLayout therefore fails with
      // ClassCastException before a missing child could be reported.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.name_text;
      MaterialTextView nameText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      MaterialTextView amountText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.date_text;
      MaterialTextView dateText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      return new ReceiptRowBinding((RelativeLayout) rootView, container, nameText, amountText,
          dateText);
    }
    // Only a break reaches this line, with id set to the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
