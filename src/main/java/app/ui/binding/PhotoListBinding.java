/*
 * Holds typed references to the close icon, photo RecyclerView, search box and tag input of one
 * inflated photo_list layout, whose root must be a RelativeLayout. inflate builds the tree,
 * optionally adds it to a parent, and passes it to bind, which resolves the four children by id
 * and throws, naming the first one that is missing.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.ui.view.NoCopyEditText;

public final class PhotoListBinding implements ViewBinding {
  private final RelativeLayout root;

  public final ImageView close;

  public final RecyclerView lvPhotos;

  public final LinearLayout searchBox;

  public final NoCopyEditText tagText;

  private PhotoListBinding(RelativeLayout root, ImageView close, RecyclerView lvPhotos,
      LinearLayout searchBox, NoCopyEditText tagText) {
    this.root = root;
    this.close = close;
    this.lvPhotos = lvPhotos;
    this.searchBox = searchBox;
    this.tagText = tagText;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Looks up close, lvPhotos, searchBox and tagText in that order. Example: if close and tagText
   * are both absent, the message names only close, because the block is left at the first failure.
   */
  public static PhotoListBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      id = ResourceIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = ResourceIds.lvPhotos;
      RecyclerView lvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (lvPhotos == null) {
        break missingId;
      }
      id = ResourceIds.searchBox;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }
      id = ResourceIds.tagText;
      NoCopyEditText tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }
      // Reached only when all four lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new PhotoListBinding((RelativeLayout) rootView, close, lvPhotos, searchBox, tagText);
    }
    Resources resources = rootView.getResources();
    // parseInt of "0" yields 0, so the resource name for id is always looked up.
    String missingId = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without attaching so that bind receives the layout root, then adds it manually when
   * asked; parent must be non-null whenever attachToParent is true.
   */
  public static PhotoListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(LayoutIds.photo_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
