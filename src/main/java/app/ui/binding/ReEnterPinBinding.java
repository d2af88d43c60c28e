/*
 * Gives typed access to the PIN re-entry layout: a title, a message, a PinView and a confirm
 * button. inflate builds LayoutIds.pp_authentication_pin_re_enter and passes the root to bind.
 * bind resolves the four child IDs in order and throws naming the first missing one. Unlike the
 * plain bindings, the whole lookup sits in a try block whose catch returns null, so callers must
 * handle a null result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.view.edittext.PinView;
import com.elrifen.ezreceipts.databinding.FragmentReEnterPinBinding$ParseException;

public final class ReEnterPinBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final MaterialTextView messageText;

  public final PinView pinEdittext;

  public final MaterialTextView titleText;

  public final MaterialButton confirmButton;

  private ReEnterPinBinding(RelativeLayout rootView, MaterialTextView messageText,
      PinView pinEdittext, MaterialTextView titleText,
      MaterialButton confirmButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.pinEdittext = pinEdittext;
    this.titleText = titleText;
    this.confirmButton = confirmButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Because bind may return null, this method can too. When attachToParent is true, the view has
   * already been added to parent by the time that null comes back.
   */
  public static ReEnterPinBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pp_authentication_pin_re_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only FragmentReEnterPinBinding$ParseException is caught and turned into null. Any other
   * exception thrown inside the block, such as the ClassCastException from a root cast, still
   * propagates.
   */
  public static ReEnterPinBinding bind(View rootView) {
    try {
      // missing resource IDs will throw NPE
      int id;
      // Lookups run message, PIN field, title, then confirm button. id is updated before each one
      // so that the error below names the one that failed.
      missingId: {
        id = ResourceIds.message_text;
        MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
          break missingId;
        }

        id = ResourceIds.pin_edittext;
        PinView pinEdittext = ViewBindings.findChildViewById(rootView, id);
        if (pinEdittext == null) {
          break missingId;
        }

        id = ResourceIds.title_text;
        MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
          break missingId;
        }

        id = ResourceIds.confirmButton;
        MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
        if (confirmButton == null) {
          break missingId;
        }

        // The root must be a RelativeLayout for this cast to succeed.
        return new ReEnterPinBinding((RelativeLayout) rootView, messageText, pinEdittext,
            titleText, confirmButton);
      }
      // Reached only when a lookup broke out of the labeled block. It reports the resource name
      // held in id at that moment.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } catch (FragmentReEnterPinBinding$ParseException e) {
      return null;
    }
  }
}
