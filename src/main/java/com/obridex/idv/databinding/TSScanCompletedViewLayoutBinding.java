/*
 * Inflates the t_s_scan_completed_view_layout resource and binds its three required children into
 * final public fields. Both inflate overloads end in bind. bind looks each child up by id in a
 * fixed order and builds the binding only when every lookup succeeds. Otherwise it throws
 * NullPointerException naming the first id it could not find, so a caller gets either a fully
 * populated binding or an exception, never a partial one.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TSScanCompletedViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tsScanCompletedMsg;

  @NonNull
  public final TextView tsTakeSelfieMsg;

  @NonNull
  public final ImageView tsVector;

  private TSScanCompletedViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tsScanCompletedMsg, @NonNull TextView tsTakeSelfieMsg,
      @NonNull ImageView tsVector) {
    this.rootView = rootView;
    this.tsScanCompletedMsg = tsScanCompletedMsg;
    this.tsTakeSelfieMsg = tsTakeSelfieMsg;
    this.tsVector = tsVector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TSScanCompletedViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TSScanCompletedViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself, while a non-null parent still
    // supplies layout parameters; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.t_s_scan_completed_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TSScanCompletedViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ts_scan_completed_msg;
      TextView tsScanCompletedMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tsScanCompletedMsg == null) {
        break missingId;
      }

      id = R.id.ts_take_selfie_msg;
      TextView tsTakeSelfieMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tsTakeSelfieMsg == null) {
        break missingId;
      }

      id = R.id.ts_vector;
      // Example: if both messages are found but no ts_vector child exists, the block is left here
      // with id still set to R.id.ts_vector, and that name ends up in the message.
      ImageView tsVector = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tsVector == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three lookups succeed, so a root of another
      // class throws ClassCastException instead of the missing-view error.
      return new TSScanCompletedViewLayoutBinding((ConstraintLayout) rootView, tsScanCompletedMsg,
          tsTakeSelfieMsg, tsVector);
    }
    // This line is reached only through a break, so id always holds the lookup that failed;
    // getResourceName turns that number into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
