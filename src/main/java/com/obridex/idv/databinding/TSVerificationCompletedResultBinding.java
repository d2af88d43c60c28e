/*
 * Inflates the t_s_verification_completed_result resource and binds four required views into final
 * public fields: an icon, a result button, a logo image and a title text view. Both inflate
 * overloads end in bind. bind searches the ConstraintLayout root for each id in a fixed order. It
 * returns a binding only when every lookup finds a view, and otherwise throws NullPointerException
 * naming the first id not found. The instance just holds these references, and getRoot returns the
 * root view bind received.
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

public final class TSVerificationCompletedResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button resultButton;

  @NonNull
  public final ImageView transmitLogo;

  @NonNull
  public final TSSmartUITitleTextView verificationResultTitle;

  private TSVerificationCompletedResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull Button resultButton, @NonNull ImageView transmitLogo,
      @NonNull TSSmartUITitleTextView verificationResultTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.resultButton = resultButton;
    this.transmitLogo = transmitLogo;
    this.verificationResultTitle = verificationResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TSVerificationCompletedResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TSVerificationCompletedResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so this returns the layout root; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.t_s_verification_completed_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TSVerificationCompletedResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported: icon is checked first, so a layout missing both
      // icon and result_button reports icon only.
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.result_button;
      // The result is cast to Button, so a view of another class under result_button throws
      // ClassCastException rather than reaching the missing-view message.
      Button resultButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (resultButton == null) {
        break missingId;
      }

      id = R.id.transmit_logo;
      ImageView transmitLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (transmitLogo == null) {
        break missingId;
      }

      id = R.id.verification_result_title;
      TSSmartUITitleTextView verificationResultTitle = (TSSmartUITitleTextView) ViewBindings.findChildViewById(rootView, id);
      // Example: with icon, button and logo found but verification_result_title absent, id is
      // R.id.verification_result_title when the block is left.
      if (verificationResultTitle == null) {
        break missingId;
      }

      // The root cast happens after all four lookups succeed, so a non-ConstraintLayout root fails
      // here with ClassCastException.
      return new TSVerificationCompletedResultBinding((ConstraintLayout) rootView, icon,
          resultButton, transmitLogo, verificationResultTitle);
    }
    // Reached only by a break, so id holds the failed lookup; getResourceName converts it into the
    // readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
