/*
 * Binds R.layout.book_item_pair, a LinearLayout holding two item views that are each wrapped in
 * their own ConstraintImageTextBinding. bind finds first_item and binds it, then finds second_item
 * and binds it. It returns both sub-bindings with the root. If either item view is absent, bind
 * throws a NullPointerException naming that id.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrifen.ezreceipts.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPairBinding implements ViewBinding {
  private final LinearLayout root;

  public final ConstraintImageTextBinding firstItem;

  public final ConstraintImageTextBinding secondItem;

  /**
   * Private, so bind is the only way to build an instance, and each sub-binding is created from a
   * view found in rootView.
   */
  private ItemPairBinding(@NonNull LinearLayout root,
      @NonNull ConstraintImageTextBinding firstItem,
      @NonNull ConstraintImageTextBinding secondItem) {
    this.root = root;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without the inflater attaching the view. Because
    // addView is called by hand, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.book_item_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPairBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.first_item;
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // The first item is bound as soon as it is found, before second_item is looked up. Its
      // nested binding therefore runs even when second_item turns out to be missing.
      ConstraintImageTextBinding binding_firstItem = ConstraintImageTextBinding.bind(firstItem);

      if (Integer.parseInt("0") != 0) {
        id = 1;
        binding_firstItem = null;
      } else {
        id = R.id.second_item;
      }
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      ConstraintImageTextBinding binding_secondItem = ConstraintImageTextBinding.bind(secondItem);

      // Requires a LinearLayout root; another root type throws ClassCastException.
      return new ItemPairBinding((LinearLayout) rootView, binding_firstItem, binding_secondItem);
    }
    Resources resources = rootView.getResources();
    String missingId = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
    // The message names whichever of first_item or second_item was being looked up when the search
    // stopped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
