/*
 * Binds a screen of two radio groups: inflate produces the layout root, and bind requires both
 * groups. bind returns a binding only when each is found, and otherwise throws a
 * NullPointerException that names the first missing one. The checked state lives in the views
 * themselves; the binding only holds references.
 */
package com.elrifen.ezreceipts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;

/** Binding of fragment_claim_chooser_filters_pnp (the pick-and-process list's group and sort screen). */
public final class FragmentClaimChooserFiltersPnpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The group (sort order) choices. */
  @NonNull
  public final RadioGroup methodGroup;

  /** The sort field choices. */
  @NonNull
  public final RadioGroup secondaryGroup;

  private FragmentClaimChooserFiltersPnpBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup methodGroup,
      @NonNull RadioGroup secondaryGroup) {
    this.rootView = rootView;
    this.methodGroup = methodGroup;
    this.secondaryGroup = secondaryGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClaimChooserFiltersPnpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(LayoutIds.fragmentClaimChooserFiltersPnp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClaimChooserFiltersPnpBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early on the first null lookup; methodGroup is checked before
    // secondaryGroup, so if both are absent the message names methodGroup.
    missingId: {
      id = R.id.methodGroup;
      RadioGroup methodGroup = ViewBindings.findChildViewById(rootView, id);
      if (methodGroup == null) {
        break missingId;
      }
      id = R.id.secondaryGroup;
      RadioGroup secondaryGroup = ViewBindings.findChildViewById(rootView, id);
      if (secondaryGroup == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentClaimChooserFiltersPnpBinding((LinearLayout) rootView, methodGroup, secondaryGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
