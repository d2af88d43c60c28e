/*
 * Wraps the list image item layout, a LinearLayout root holding a shapeable thumbnail image and a
 * caption text. inflate builds the tree and hands it to bind, which resolves the thumbnail and
 * then the caption by ID and returns a binding only when both exist; otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class ThumbnailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView thumbnail;

  @NonNull
  public final MaterialTextView caption;

  private ThumbnailItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView thumbnail, @NonNull MaterialTextView caption) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the item layout params generated by that parent without
    // attaching it; addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.view_list_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block reports the ID of the first missing view.
    missingId: {
      id = ResourceIds.thumbnail;
      ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ResourceIds.caption;
      MaterialTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ThumbnailItemBinding((LinearLayout) rootView, thumbnail, caption);
    }
    // A missing caption, for example, yields "Missing required view with ID: " followed by its
    // full resource name in package:id/caption form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
