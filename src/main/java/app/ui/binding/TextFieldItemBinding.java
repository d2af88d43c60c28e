/*
 * Wraps the list input item layout, a RelativeLayout root that contains a text input layout and an
 * edit text. inflate builds the tree and passes it to bind, which finds the edit text and then the
 * layout by ID and throws a NullPointerException naming the first one missing. inputContainer is
 * not looked up: it is the root itself, so it and getRoot return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class TextFieldItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText input;

  private TextFieldItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout inputContainer, @NonNull TextInputLayout inputLayout,
      @NonNull TextInputEditText input) {
    this.rootView = rootView;
    this.inputContainer = inputContainer;
    this.inputLayout = inputLayout;
    this.input = input;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFieldItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it without
    // attaching; the addView below attaches only when asked.
    View root = inflater.inflate(LayoutIds.view_list_input_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFieldItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block reports the ID of the first missing view.
    missingId: {
      // The edit text is checked before its layout, so a tree missing both reports the input ID.
      id = ResourceIds.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // Taken from the root with no missing-view check; if the root is not a RelativeLayout, this
      // cast throws ClassCastException.
      RelativeLayout inputContainer = (RelativeLayout) rootView;

      return new TextFieldItemBinding((RelativeLayout) rootView, inputContainer, inputLayout,
          input);
    }
    // getResourceName yields the full package:type/entry name, and throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
