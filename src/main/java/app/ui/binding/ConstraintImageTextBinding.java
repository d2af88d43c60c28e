/*
 * Holds typed references to the views of a constraint layout with an overlay, an image and two
 * text views. The static bind looks up each required child by resource ID in a fixed order,
 * keeping the ID just tried in one local. When a lookup returns null, the thrown
 * NullPointerException can then name that exact resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.ResourceIds;

public final class ConstraintImageTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View overlay;

  public final ImageView image;

  /**
   * texts is not a separate child: bind stores the root layout itself here, so this field and
   * getRoot refer to the same view.
   */
  public final ConstraintLayout texts;

  public final MaterialTextView text1;

  public final MaterialTextView text2;

  private ConstraintImageTextBinding(ConstraintLayout rootView, View overlay, ImageView image,
      ConstraintLayout texts, MaterialTextView text1, MaterialTextView text2) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.image = image;
    this.texts = texts;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintImageTextBinding bind(View rootView) {
    int id = ResourceIds.overlay;
    View overlay = ViewBindings.findChildViewById(rootView, id);
    if (overlay != null) {
      id = ResourceIds.imageView;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image != null) {
        // The root is cast only after overlay and image are found; a root that is not a
        // ConstraintLayout throws ClassCastException here instead of the missing-view error.
        ConstraintLayout root = (ConstraintLayout) rootView;
        ConstraintLayout texts;
        // Integer.parseInt("0") gives 0, so the else branch runs: id moves on to text_1 and texts
        // is set to the root.
        if (Integer.parseInt("0") != 0) {
          id = 1;
          texts = null;
        } else {
          id = ResourceIds.text_1;
          texts = root;
        }
        MaterialTextView text1 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
        if (text1 != null) {
          id = ResourceIds.text_2;
          MaterialTextView text2 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
          if (text2 != null) {
            return new ConstraintImageTextBinding(root, overlay, image, texts, text1, text2);
          }
        }
      }
    }
    String str = Integer.parseInt("0") != 0 ? null : rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
}
