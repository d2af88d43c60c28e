/*
 * Wraps an already inflated view tree whose root is a LinearLayout, exposing a label text, a value
 * text and a nested RelativeLayout container. Only bind is offered, so the caller supplies the
 * view; bind resolves the three children in the order label, value, container and throws a
 * NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.ResourceIds;

public final class LineItemLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final MaterialTextView value;

  /**
   * Parameters take value before container, the reverse of the field declaration order; bind
   * passes its arguments in this same order.
   */
  private LineItemLabelBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull MaterialTextView value, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.label = label;
    this.container = container;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineItemLabelBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block reports the ID of the first missing view.
    missingId: {
      id = ResourceIds.label;
      // label is typed as a plain TextView, so any TextView subclass with this ID is accepted,
      // unlike value, which must be a MaterialTextView.
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.value;
      MaterialTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = ResourceIds.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LineItemLabelBinding((LinearLayout) rootView, label, value, container);
    }
    // getResourceName yields the full package:type/entry name, and throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
