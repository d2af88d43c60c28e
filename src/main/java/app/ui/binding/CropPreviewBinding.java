/*
 * Wraps the crop preview layout: a RelativeLayout root containing a GL preview view and a
 * zoom-and-crop view. inflate builds the tree and passes it to bind, which resolves the two
 * children by ID and throws a NullPointerException naming the first one not found. cropContainer
 * and the private root are the same object, so the binding exposes the root under two names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.ui.view.MockGLView;
import com.elrifen.ezreceipts.ui.view.ZoomAndCropView;

public final class CropPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same view as rootView and getRoot; it is never looked up by ID.
   */
  @NonNull
  public final RelativeLayout cropContainer;

  @NonNull
  public final MockGLView glPreview;

  @NonNull
  public final ZoomAndCropView cropView;

  private CropPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cropContainer, @NonNull MockGLView glPreview,
      @NonNull ZoomAndCropView cropView) {
    this.rootView = rootView;
    this.cropContainer = cropContainer;
    this.glPreview = glPreview;
    this.cropView = cropView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CropPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_claims_ai_crop_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block reports the ID of the first missing view.
    missingId: {
      // The preview is checked before the crop view, so a layout missing both reports the
      // glPreview ID.
      id = ResourceIds.glPreview;
      MockGLView glPreview = ViewBindings.findChildViewById(rootView, id);
      if (glPreview == null) {
        break missingId;
      }

      // The container is the root itself, so no ID lookup or missing-view check applies to it; a
      // root that is not a RelativeLayout fails here with ClassCastException before cropView is
      // searched.
      RelativeLayout cropContainer = (RelativeLayout) rootView;

      id = ResourceIds.cropView;
      ZoomAndCropView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      return new CropPreviewBinding((RelativeLayout) rootView, cropContainer, glPreview, cropView);
    }
    // getResourceName yields the full package:type/entry name, and throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
