/*
 * Gives typed access to the views of one inflated options layout. inflate builds the view tree and
 * hands its root to bind, which looks up the three required children by id. bind then either
 * returns a binding holding them or throws, naming the first one it could not find. Fields are
 * final and set once in the private constructor, so a binding always refers to the tree it was
 * built from.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;

/** Binding of app_options_layout (the app options screen: crash-report switch and theme row). */
public final class AppOptionsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial toggleSwitch;

  @NonNull
  public final MaterialTextView toggleRow;

  @NonNull
  public final View dividerBottom;

  private AppOptionsLayoutBinding(@NonNull LinearLayout rootView, @NonNull SwitchMaterial toggleSwitch,
      @NonNull MaterialTextView toggleRow, @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.toggleSwitch = toggleSwitch;
    this.toggleRow = toggleRow;
    this.dividerBottom = dividerBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppOptionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent,
    // which bind needs; parent only supplies layout parameters here. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.appOptionsLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppOptionsLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break out of this block leaves the missing view's id
    // for the message below; e.g. with toggleSwitch found and toggleRow absent, the message ends
    // with the resource name of R.id.toggleRow.
    missingId: {
      id = R.id.toggleSwitch;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }
      id = R.id.toggleRow;
      MaterialTextView toggleRow = ViewBindings.findChildViewById(rootView, id);
      if (toggleRow == null) {
        break missingId;
      }
      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new AppOptionsLayoutBinding((LinearLayout) rootView, toggleSwitch, toggleRow, dividerBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
