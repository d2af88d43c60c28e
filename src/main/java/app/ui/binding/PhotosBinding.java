/*
 * Binds the photo scroll viewer layout: a relative root with a details editor, a horizontal photo
 * view, a settings container and button, two icons, a label, and trash and save buttons. inflate
 * builds the layout from LayoutIds.photos_scroll_viewer and calls bind. bind looks each child up
 * by resource ID in order and stops at the first absent one with a NullPointerException naming
 * that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.view.photos.PhotosHorizontalScrollView;

public final class PhotosBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final LinearLayout detailsEditor;

  public final PhotosHorizontalScrollView photos;

  public final RelativeLayout settings;

  public final MaterialButton settingsButton;

  /**
   * imageView1 and imageView2 come from the icon_1 and icon_2 IDs, and textView from label; the
   * field names do not match the resource names.
   */
  public final ImageView imageView1;

  public final ImageView imageView2;

  public final MaterialTextView textView;

  public final MaterialButton trash;

  public final MaterialButton saveButton;

  private PhotosBinding(RelativeLayout rootView, LinearLayout detailsEditor,
      PhotosHorizontalScrollView photos, RelativeLayout settings, MaterialButton settingsButton,
      ImageView imageView1, ImageView imageView2, MaterialTextView textView, MaterialButton trash,
      MaterialButton saveButton) {
    this.rootView = rootView;
    this.detailsEditor = detailsEditor;
    this.photos = photos;
    this.settings = settings;
    this.settingsButton = settingsButton;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.textView = textView;
    this.trash = trash;
    this.saveButton = saveButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup's result is cast before its null check; casting null does not throw, so absence
   * reaches the null test. A view of another class under the ID throws ClassCastException instead.
   */
  public static PhotosBinding bind(View rootView) {
    int id = ResourceIds.detailsEditor;
    LinearLayout detailsEditor = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (detailsEditor != null) {
    id = ResourceIds.photos;
    PhotosHorizontalScrollView photos = (PhotosHorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
    if (photos != null) {
    id = ResourceIds.settings;
    RelativeLayout settings = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
    if (settings != null) {
    // settingsButton is cast to MaterialButton here, while ObtaRoBinding casts the same ID
    // to Button. Each cast only holds for the layout its own class inflates.
    id = ResourceIds.settingsButton;
    MaterialButton settingsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (settingsButton != null) {
    id = ResourceIds.icon_1;
    ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView1 != null) {
    id = ResourceIds.icon_2;
    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView2 != null) {
    id = ResourceIds.label;
    MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
    if (textView != null) {
    id = ResourceIds.trash;
    MaterialButton trash = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (trash != null) {
    id = ResourceIds.saveButton;
    MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (saveButton != null) {
      // Only once all lookups succeed is the root cast to RelativeLayout; a different root type
      // throws ClassCastException here.
      return new PhotosBinding((RelativeLayout) rootView, detailsEditor, photos, settings, settingsButton, imageView1, imageView2, textView, trash, saveButton);
    }
    }
    }
    }
    }
    }
    }
    }
    }
    // id holds the ID of the lookup that returned null. For example, a missing trash button leaves
    // id at trash, and getResourceName turns it into the full resource name for the message.
    // parseInt("0") is 0, so the name is always fetched.
    String str = Integer.parseInt("0") != 0 ? null : rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  /**
   * Inflates unattached so that the layout root comes back, adds it to parent only when asked,
   * then binds it. If bind throws, a root already added to parent stays there.
   */
  public static PhotosBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root;
    root = inflater.inflate(LayoutIds.photos_scroll_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
