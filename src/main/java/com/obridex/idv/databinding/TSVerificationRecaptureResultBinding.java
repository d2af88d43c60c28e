/*
 * Inflates the t_s_verification_recapture_result resource and binds a button, a logo image and a
 * title text view into final public fields. Both inflate overloads pass the inflated root to bind.
 * bind finds each child by id in the order recapture_button, transmit_logo,
 * verification_result_title. It returns a binding only when all three are present, and otherwise
 * throws NullPointerException naming the first absent id.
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

public final class TSVerificationRecaptureResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button recaptureButton;

  @NonNull
  public final ImageView transmitLogo;

  @NonNull
  public final TSSmartUITitleTextView verificationResultTitle;

  private TSVerificationRecaptureResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button recaptureButton, @NonNull ImageView transmitLogo,
      @NonNull TSSmartUITitleTextView verificationResultTitle) {
    this.rootView = rootView;
    this.recaptureButton = recaptureButton;
    this.transmitLogo = transmitLogo;
    this.verificationResultTitle = verificationResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TSVerificationRecaptureResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TSVerificationRecaptureResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root; attaching happens only through
    // addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.t_s_verification_recapture_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TSVerificationRecaptureResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recapture_button;
      // recapture_button is checked first, so its name is reported whenever it is missing,
      // regardless of the other views.
      Button recaptureButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (recaptureButton == null) {
        break missingId;
      }

      id = R.id.transmit_logo;
      ImageView transmitLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (transmitLogo == null) {
        break missingId;
      }

      id = R.id.verification_result_title;
      // Example: with the button and logo found but no verification_result_title child, the block
      // is left here with id set to R.id.verification_result_title.
      TSSmartUITitleTextView verificationResultTitle = (TSSmartUITitleTextView) ViewBindings.findChildViewById(rootView, id);
      if (verificationResultTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after all lookups succeed; a root of another class throws
      // ClassCastException rather than the missing-view exception.
      return new TSVerificationRecaptureResultBinding((ConstraintLayout) rootView, recaptureButton,
          transmitLogo, verificationResultTitle);
    }
    // This line runs only after a break, so id holds the lookup that failed, and getResourceName
    // gives the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
