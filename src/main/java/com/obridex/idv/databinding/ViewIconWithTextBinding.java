/*
 * Holds typed references to a layout whose root ConstraintLayout contains a nested
 * ConstraintLayout, an icon and a title. inflate creates the tree without attaching it, adds it to
 * parent on request and calls bind. bind finds the three children by id in order and throws
 * NullPointerException naming the first one missing.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUITitleTextView;
import com.obridex.idv.R;

public final class ViewIconWithTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id beneath the root, so it is a different view from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView tsIcon;

  @NonNull
  public final TSSmartUITitleTextView tsTitle;

  private ViewIconWithTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView tsIcon,
      @NonNull TSSmartUITitleTextView tsTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.tsIcon = tsIcon;
    this.tsTitle = tsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIconWithTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIconWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflation so bind gets the layout root; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_icon_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIconWithTextBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.ts_icon;
      ImageView tsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tsIcon == null) {
        break missingId;
      }

      id = R.id.ts_title;
      TSSmartUITitleTextView tsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsTitle == null) {
        break missingId;
      }

      // Only the root is cast; the nested constraintLayout gets its type from the id lookup.
      return new ViewIconWithTextBinding((ConstraintLayout) rootView, constraintLayout, tsIcon, tsTitle);
    }
    // id names the child whose lookup returned null, given here as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
