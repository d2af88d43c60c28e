/*
 * Binds the ts_smart_ui_fragment layout, whose root is a ConstraintLayout. The inflate overloads
 * inflate it and pass the root to bind. bind looks up a ConstraintLayout container, a continue
 * button and an icon by ID, throws a NullPointerException naming the first that is absent, and
 * otherwise builds the binding. The container is found by ID lookup like the other children rather
 * than taken from the root.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obridex.identityverification.ui.smartui.views.buttons.SmartUIButton;
import com.obridex.idv.R;

public final class TsSmartUiFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID in bind rather than set to the root, so it need not be the view getRoot returns.
   */
  @NonNull
  public final ConstraintLayout smartUiScreenContainer;

  @NonNull
  public final SmartUIButton smartUiScreenContainerContinueButton;

  @NonNull
  public final ImageView smartUiScreenContainerIcon;

  private TsSmartUiFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout smartUiScreenContainer,
      @NonNull SmartUIButton smartUiScreenContainerContinueButton,
      @NonNull ImageView smartUiScreenContainerIcon) {
    this.rootView = rootView;
    this.smartUiScreenContainer = smartUiScreenContainer;
    this.smartUiScreenContainerContinueButton = smartUiScreenContainerContinueButton;
    this.smartUiScreenContainerIcon = smartUiScreenContainerIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TsSmartUiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: inflates without a parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsSmartUiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; the optional parent only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.ts_smart_ui_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsSmartUiFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On a break, id names the child not found, and the lookups after it are skipped.
    missingId: {
      id = R.id.smart_ui_screen_container;
      ConstraintLayout smartUiScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (smartUiScreenContainer == null) {
        break missingId;
      }

      id = R.id.smart_ui_screen_container_continue_button;
      SmartUIButton smartUiScreenContainerContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (smartUiScreenContainerContinueButton == null) {
        break missingId;
      }

      id = R.id.smart_ui_screen_container_icon;
      ImageView smartUiScreenContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (smartUiScreenContainerIcon == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only once all three children are found.
      return new TsSmartUiFragmentBinding((ConstraintLayout) rootView, smartUiScreenContainer,
          smartUiScreenContainerContinueButton, smartUiScreenContainerIcon);
    }
    // getResourceName turns the int ID into its resource name for the message, e.g. ending in
    // id/smart_ui_screen_container_icon when only the icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
