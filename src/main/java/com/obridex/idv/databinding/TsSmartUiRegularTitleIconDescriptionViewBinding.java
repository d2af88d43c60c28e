/*
 * Gives typed access to the views of one inflated layout whose root is a LinearLayout holding a
 * description, an icon and a title. The inflate overloads create the view tree and hand it to
 * bind. bind looks up each child by resource id, stops at the first one absent and throws
 * NullPointerException naming it, and otherwise builds the immutable holder. The container field
 * is the root itself, not a separate child.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUIContentTextView;
import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUITitleTextView;
import com.obridex.idv.R;

public final class TsSmartUiRegularTitleIconDescriptionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TSSmartUIContentTextView tsSmartUiRegularDescription;

  @NonNull
  public final ImageView tsSmartUiRegularIcon;

  @NonNull
  public final TSSmartUITitleTextView tsSmartUiRegularTitle;

  /**
   * Refers to the same LinearLayout object as rootView and getRoot(), taken by casting the root
   * rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout tsSmartUiSessionExpiredContainer;

  private TsSmartUiRegularTitleIconDescriptionViewBinding(@NonNull LinearLayout rootView,
      @NonNull TSSmartUIContentTextView tsSmartUiRegularDescription,
      @NonNull ImageView tsSmartUiRegularIcon, @NonNull TSSmartUITitleTextView tsSmartUiRegularTitle,
      @NonNull LinearLayout tsSmartUiSessionExpiredContainer) {
    this.rootView = rootView;
    this.tsSmartUiRegularDescription = tsSmartUiRegularDescription;
    this.tsSmartUiRegularIcon = tsSmartUiRegularIcon;
    this.tsSmartUiRegularTitle = tsSmartUiRegularTitle;
    this.tsSmartUiSessionExpiredContainer = tsSmartUiSessionExpiredContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TsSmartUiRegularTitleIconDescriptionViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so any layout params declared on the root are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsSmartUiRegularTitleIconDescriptionViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater only uses parent to build layout params and still
    // returns the layout root, not the parent, for bind. Attaching is done below by addView, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.ts_smart_ui_regular_title_icon_description_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsSmartUiRegularTitleIconDescriptionViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.ts_smart_ui_regular_description;
      TSSmartUIContentTextView tsSmartUiRegularDescription = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in this order, so when several views are absent the message names the earliest
      // one checked, the description.
      if (tsSmartUiRegularDescription == null) {
        break missingId;
      }

      id = R.id.ts_smart_ui_regular_icon;
      ImageView tsSmartUiRegularIcon = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiRegularIcon == null) {
        break missingId;
      }

      id = R.id.ts_smart_ui_regular_title;
      TSSmartUITitleTextView tsSmartUiRegularTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiRegularTitle == null) {
        break missingId;
      }

      LinearLayout tsSmartUiSessionExpiredContainer = (LinearLayout) rootView;

      return new TsSmartUiRegularTitleIconDescriptionViewBinding((LinearLayout) rootView,
          tsSmartUiRegularDescription, tsSmartUiRegularIcon, tsSmartUiRegularTitle,
          tsSmartUiSessionExpiredContainer);
    }
    // getResourceName turns the numeric id left by the failed step into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
