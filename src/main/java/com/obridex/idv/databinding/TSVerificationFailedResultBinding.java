/*
 * Inflates the t_s_verification_failed_result resource and binds a button, an icon, a logo image
 * and a title text view into final public fields. The inflate overloads create the tree,
 * optionally attach it, and pass the root to bind. bind checks each id in the order failed_button,
 * icon, transmit_logo, verification_result_title. It returns a binding only when all four are
 * present, and otherwise throws NullPointerException naming the first one missing.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUITitleTextView;
import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TSVerificationFailedResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button failedButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView transmitLogo;

  @NonNull
  public final TSSmartUITitleTextView verificationResultTitle;

  private TSVerificationFailedResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button failedButton, @NonNull ImageView icon, @NonNull ImageView transmitLogo,
      @NonNull TSSmartUITitleTextView verificationResultTitle) {
    this.rootView = rootView;
    this.failedButton = failedButton;
    this.icon = icon;
    this.transmitLogo = transmitLogo;
    this.verificationResultTitle = verificationResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TSVerificationFailedResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TSVerificationFailedResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that this call returns the layout root; a non-null
    // parent still supplies layout parameters, and addView needs parent non-null.
    View root = inflater.inflate(R.layout.t_s_verification_failed_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TSVerificationFailedResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.failed_button;
      // failed_button is searched first, so if it is absent its name is reported even when other
      // views are also missing.
      Button failedButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (failedButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.transmit_logo;
      ImageView transmitLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      // Example: with the button and icon found but no transmit_logo child, the block is left here
      // with id set to R.id.transmit_logo, and the title is never searched.
      if (transmitLogo == null) {
        break missingId;
      }

      id = R.id.verification_result_title;
      TSSmartUITitleTextView verificationResultTitle = (TSSmartUITitleTextView) ViewBindings.findChildViewById(rootView, id);
      if (verificationResultTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last; a root of another class throws ClassCastException
      // instead of the missing-view exception.
      return new TSVerificationFailedResultBinding((ConstraintLayout) rootView, failedButton, icon,
          transmitLogo, verificationResultTitle);
    }
    // Only a break reaches this line, so id identifies the failing lookup, and getResourceName
    // supplies its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
