/*
 * Gives typed access to a list screen made of a header, a RecyclerView and a text view used for
 * the empty state. inflate builds LayoutIds.ppi_list and passes the root to bind. bind checks each
 * required child in order and wraps the header's subtree in its own HeaderBinding. Any missing
 * child ends in a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class ListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView emptyView;

  /**
   * A nested binding rather than a plain view, so callers reach the header's subviews through it.
   */
  public final HeaderBinding header;

  public final RecyclerView recyclerView;

  private ListBinding(RelativeLayout rootView, HeaderBinding header,
      RecyclerView recyclerView, TextView emptyView) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.ppi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListBinding bind(View rootView) {
    // missing resource IDs will throw NPE
    int id;
    missingId: {
      // The header is first fetched as a plain View, and HeaderBinding.bind is called only after
      // the null check. Any exception thrown there propagates out of this method unchanged,
      // because nothing here catches it.
      id = ResourceIds.list_header;
      View header_ = ViewBindings.findChildViewById(rootView, id);
      if (header_ == null) {
        break missingId;
      }
      HeaderBinding header = HeaderBinding.bind(header_);

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The empty-state view is required whether or not the list has items; a layout without it
      // fails to bind.
      id = ResourceIds.tv_empty_list;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ListBinding((RelativeLayout) rootView, header, recyclerView, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
