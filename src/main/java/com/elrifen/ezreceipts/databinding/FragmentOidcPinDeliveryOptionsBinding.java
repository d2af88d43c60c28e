/*
 * Holds the views of a PIN delivery options layout. inflate builds the tree unattached, optionally
 * adds it to parent, and the constructor resolves each view with findViewById over the whole tree.
 * The retry and skip buttons sit in a nested Failure holder searched only within the failureLayout
 * subtree. No lookup is checked, so a view absent from the layout leaves its field null.
 */
package com.elrifen.ezreceipts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;
import com.google.android.material.button.MaterialButton;

/** Binding of fragment_oidc_pin_delivery_options (the journey's PIN delivery options). */
public final class FragmentOidcPinDeliveryOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView avatarImage;
  @NonNull
  public final ImageButton backButton;
  @NonNull
  public final MaterialButton confirmButton;
  @NonNull
  public final MaterialButton cancelButton;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final RadioGroup optionGroup;
  @NonNull
  public final Failure failureBinding;

  /** The retry and skip buttons shown when the delivery failed. */
  public static final class Failure {
    @NonNull
    public final MaterialButton retryButton;
    @NonNull
    public final MaterialButton skipButton;

    Failure(@NonNull View root) {
      // Searching from root keeps these ids scoped to the failure layout; a null root, from a
      // layout without failureLayout, makes these calls throw NullPointerException.
      retryButton = root.findViewById(R.id.retryButton);
      skipButton = root.findViewById(R.id.skipButton);
    }
  }

  private FragmentOidcPinDeliveryOptionsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    avatarImage = rootView.findViewById(R.id.avatarImage);
    backButton = rootView.findViewById(R.id.backButton);
    confirmButton = rootView.findViewById(R.id.confirmButton);
    cancelButton = rootView.findViewById(R.id.cancelButton);
    nameText = rootView.findViewById(R.id.nameText);
    optionGroup = rootView.findViewById(R.id.optionGroup);
    failureBinding = new Failure(rootView.findViewById(R.id.failureLayout));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOidcPinDeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root, which the constructor casts to LinearLayout;
    // attaching through addView needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentOidcPinDeliveryOptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentOidcPinDeliveryOptionsBinding((LinearLayout) root);
  }
}
