/*
 * Inflates the t_s_selfie_camera_view_layout resource and binds its title, description and picture
 * views into final public fields. The single-argument inflate delegates to the three-argument
 * form, which inflates, optionally attaches, then calls bind. bind searches the root for each
 * required id in turn and constructs the binding once all three are found. Otherwise it throws
 * NullPointerException with the resource name of the first id that was absent.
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

public final class TSSelfieCameraViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tsCameraScreenDescription;

  @NonNull
  public final TextView tsCameraScreenTitle;

  @NonNull
  public final ImageView tsTakePicture;

  private TSSelfieCameraViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tsCameraScreenDescription, @NonNull TextView tsCameraScreenTitle,
      @NonNull ImageView tsTakePicture) {
    this.rootView = rootView;
    this.tsCameraScreenDescription = tsCameraScreenDescription;
    this.tsCameraScreenTitle = tsCameraScreenTitle;
    this.tsTakePicture = tsTakePicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TSSelfieCameraViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TSSelfieCameraViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this call yields the layout root; the explicit addView
    // below is the only attachment, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.t_s_selfie_camera_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TSSelfieCameraViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ts_camera_screen_description;
      // findChildViewById searches below the root, not the root itself, so a root that is not a
      // ViewGroup finds nothing here and the description id is reported.
      TextView tsCameraScreenDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tsCameraScreenDescription == null) {
        break missingId;
      }

      id = R.id.ts_camera_screen_title;
      TextView tsCameraScreenTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tsCameraScreenTitle == null) {
        break missingId;
      }

      id = R.id.ts_take_picture;
      // Example: with description and title present but ts_take_picture absent, id is
      // R.id.ts_take_picture when the block is left, and no further lookups occur.
      ImageView tsTakePicture = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tsTakePicture == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout happens last; a root of a different class throws
      // ClassCastException rather than the missing-view exception.
      return new TSSelfieCameraViewLayoutBinding((ConstraintLayout) rootView,
          tsCameraScreenDescription, tsCameraScreenTitle, tsTakePicture);
    }
    // The break leaves id set to the failed lookup, and getResourceName converts it into the
    // readable name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
