/*
 * Inflates or wraps the receipt line action layout and exposes its message text and confirm button
 * as typed fields. Callers either create the view tree with inflate or wrap an existing one with
 * bind; inflate ends in bind, which resolves every child by ID and throws as soon as one is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class ActionRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialTextView message;

  @NonNull
  public final Button confirmButton;

  private ActionRowBinding(@NonNull RelativeLayout rootView, @NonNull MaterialTextView message,
      @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.message = message;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from the parent without
    // attaching the view, so the addView below alone decides attachment.
    View root = inflater.inflate(LayoutIds.fragment_claims_ai_receipt_line_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block reports the ID of the first missing view.
    missingId: {
      id = ResourceIds.message;
      // Lookups run in this order, so if both views are absent the message ID is the one reported.
      MaterialTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActionRowBinding((RelativeLayout) rootView, message, confirmButton);
    }
    // getResourceName gives the full name in package:type/entry form, and throws
    // Resources.NotFoundException for an ID that is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
