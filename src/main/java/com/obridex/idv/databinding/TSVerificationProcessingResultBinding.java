/*
 * Inflates the t_s_verification_processing_result resource and binds a progress bar, a logo image
 * and a title text view into final public fields. The single-argument inflate delegates to the
 * three-argument form, which inflates, optionally attaches, and calls bind. bind searches the root
 * for each id in order and builds the binding only when all three exist. Otherwise it throws
 * NullPointerException with the name of the first id that was not found.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUITitleTextView;
import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TSVerificationProcessingResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView transmitLogo;

  @NonNull
  public final TSSmartUITitleTextView verificationResultTitle;

  private TSVerificationProcessingResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ImageView transmitLogo,
      @NonNull TSSmartUITitleTextView verificationResultTitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.transmitLogo = transmitLogo;
    this.verificationResultTitle = verificationResultTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TSVerificationProcessingResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TSVerificationProcessingResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself; when attachToParent is true, the
    // addView below is the only attachment and needs a non-null parent.
    View root = inflater.inflate(R.layout.t_s_verification_processing_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TSVerificationProcessingResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progressBar;
      // The lookup skips the root itself and searches only below it, so a root that is not a
      // ViewGroup makes this first lookup fail and progressBar is reported.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.transmit_logo;
      ImageView transmitLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (transmitLogo == null) {
        break missingId;
      }

      id = R.id.verification_result_title;
      // Example: if progressBar and transmit_logo exist but verification_result_title does not, id
      // equals R.id.verification_result_title when the block is left.
      TSSmartUITitleTextView verificationResultTitle = (TSSmartUITitleTextView) ViewBindings.findChildViewById(rootView, id);
      if (verificationResultTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so another root
      // class throws ClassCastException here.
      return new TSVerificationProcessingResultBinding((ConstraintLayout) rootView, progressBar,
          transmitLogo, verificationResultTitle);
    }
    // The break leaves id on the failed lookup; getResourceName turns that number into the
    // readable resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
