/*
 * Binds the views of a notices layout of two dividers, a switch and a button, all required.
 * inflate builds the tree without attaching it, optionally adds it to the parent, then bind looks
 * up each view by id in a fixed order. The first missing view stops the lookups and turns into a
 * NullPointerException naming it. Otherwise the private constructor stores all four, so no field
 * of a returned binding is null.
 */
package com.elrifen.ezreceipts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;

/** Binding of barcode_copyright_notices (the barcode and the settings copyright notices screens). */
public final class FragmentBarcodeCopyrightNoticesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final SwitchMaterial toggleSwitch;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final MaterialButton actionButton;

  private FragmentBarcodeCopyrightNoticesBinding(@NonNull LinearLayout rootView,
      @NonNull View firstDivider, @NonNull SwitchMaterial toggleSwitch,
      @NonNull View secondDivider, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.firstDivider = firstDivider;
    this.toggleSwitch = toggleSwitch;
    this.secondDivider = secondDivider;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarcodeCopyrightNoticesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, which bind casts to LinearLayout;
    // with true it would return parent instead.
    View root = inflater.inflate(LayoutIds.barcode_copyright_notices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarcodeCopyrightNoticesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run firstDivider, toggleSwitch, secondDivider, actionButton, and id is reassigned
    // before each. So when, e.g., secondDivider is missing, the message names R.id.secondDivider
    // even if actionButton is missing too.
    missingId: {
      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }
      id = R.id.toggleSwitch;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }
      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      return new FragmentBarcodeCopyrightNoticesBinding((LinearLayout) rootView, firstDivider,
          toggleSwitch, secondDivider, actionButton);
    }
    // getResourceName gives the full name in package:type/entry form, and itself throws
    // Resources.NotFoundException if id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
