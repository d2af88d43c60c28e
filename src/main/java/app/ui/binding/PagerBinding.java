/*
 * Gives typed access to a screen made of a HeaderLinearLayout header above a ViewPager2. inflate
 * builds LayoutIds.pp_pager, optionally attaches it to parent, and then calls bind. bind looks up
 * the header and then the pager, and throws naming the first one missing. It returns a binding
 * whose root is the enclosing RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

public final class PagerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final HeaderLinearLayout header;

  public final ViewPager2 pager;

  private PagerBinding(RelativeLayout rootView, HeaderLinearLayout header,
      ViewPager2 pager) {
    this.rootView = rootView;
    this.header = header;
    this.pager = pager;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PagerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so that layout params still come from parent. The root is added
    // by hand below only when requested, so parent may be null only if attachToParent is false.
    View root = inflater.inflate(LayoutIds.pp_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PagerBinding bind(View rootView) {
    // missing resource IDs will throw NPE
    int id;
    missingId: {
      // The header is looked up first, so a layout missing both views reports the header's ID.
      id = ResourceIds.header;
      HeaderLinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point, so the binding never holds a null view.
      return new PagerBinding((RelativeLayout) rootView, header, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
