/*
 * Gives typed access to the reimbursement layout: a scroll view plus a button bar holding two
 * buttons. inflate builds LayoutIds.pp_reimbursement, optionally attaches it, and calls bind. bind
 * resolves the four child IDs in order and throws naming the first missing one. The lookup is
 * wrapped in a try whose catch returns null, so inflate and bind can both yield null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elrifen.ezreceipts.databinding.FragmentPpReimbursementBinding$ParseException;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ui.view.NoSaveRelativeLayout;

public final class ReimbursementBinding implements ViewBinding {
  private final NoSaveRelativeLayout rootView;

  public final LinearLayout buttonBar;

  public final MaterialButton button;

  public final MaterialButton button2;

  /**
   * Here the scroll view is a child found by ID, not the root; the root is a NoSaveRelativeLayout.
   */
  public final ScrollView scrollView;

  private ReimbursementBinding(NoSaveRelativeLayout rootView, LinearLayout buttonBar,
      MaterialButton button, MaterialButton button2,
      ScrollView scrollView) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.button = button;
    this.button2 = button2;
    this.scrollView = scrollView;
  }

  @Override
  public NoSaveRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The view is added to parent before bind runs. A null return, or an exception from bind,
   * therefore leaves it attached when attachToParent is true.
   */
  public static ReimbursementBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pp_reimbursement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The catch covers only FragmentPpReimbursementBinding$ParseException. Exceptions of other
   * types, including a failed root cast, leave the method normally.
   */
  public static ReimbursementBinding bind(View rootView) {
    try {
      // missing resource IDs will throw NPE
      int id;
      // The button bar is checked before the buttons inside it, so a layout missing all of them
      // reports the bar's ID.
      missingId: {
        id = ResourceIds.button_bar;
        LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
        if (buttonBar == null) {
          break missingId;
        }

        id = ResourceIds.button;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
          break missingId;
        }

        id = ResourceIds.button2;
        MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
        if (button2 == null) {
          break missingId;
        }

        id = ResourceIds.scrollView;
        ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
          break missingId;
        }

        // The cast requires the root to be a NoSaveRelativeLayout.
        return new ReimbursementBinding((NoSaveRelativeLayout) rootView, buttonBar, button, button2,
            scrollView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } catch (FragmentPpReimbursementBinding$ParseException e) {
      return null;
    }
  }
}
