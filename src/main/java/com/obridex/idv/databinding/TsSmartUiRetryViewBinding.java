/*
 * Wraps an inflated layout whose root is a ConstraintLayout, exposing two content text views, an
 * icon and a title as final fields. inflate builds the tree detached, optionally appends it to a
 * parent, then passes the root to bind. bind resolves each child id in turn and either returns the
 * holder or throws NullPointerException with the resource name of the first child not found. The
 * root, cast to ConstraintLayout, also fills the container field.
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

import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUIContentTextView;
import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUITitleTextView;
import com.obridex.idv.R;

public final class TsSmartUiRetryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TSSmartUIContentTextView tsSmartUiCustomerMessage;

  @NonNull
  public final TSSmartUIContentTextView tsSmartUiDescription;

  @NonNull
  public final ImageView tsSmartUiIcon;

  @NonNull
  public final TSSmartUITitleTextView tsSmartUiRegularTitle;

  /**
   * Alias of the root ConstraintLayout, so changes made through either field affect the same view.
   */
  @NonNull
  public final ConstraintLayout tsSmartUiSessionExpiredContainer;

  private TsSmartUiRetryViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TSSmartUIContentTextView tsSmartUiCustomerMessage,
      @NonNull TSSmartUIContentTextView tsSmartUiDescription, @NonNull ImageView tsSmartUiIcon,
      @NonNull TSSmartUITitleTextView tsSmartUiRegularTitle,
      @NonNull ConstraintLayout tsSmartUiSessionExpiredContainer) {
    this.rootView = rootView;
    this.tsSmartUiCustomerMessage = tsSmartUiCustomerMessage;
    this.tsSmartUiDescription = tsSmartUiDescription;
    this.tsSmartUiIcon = tsSmartUiIcon;
    this.tsSmartUiRegularTitle = tsSmartUiRegularTitle;
    this.tsSmartUiSessionExpiredContainer = tsSmartUiSessionExpiredContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TsSmartUiRetryViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsSmartUiRetryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, which would then return the parent instead
    // of the layout root; the root is added by hand below. A true flag is only valid with a
    // non-null parent.
    View root = inflater.inflate(R.layout.ts_smart_ui_retry_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsSmartUiRetryViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      // The customer message is checked first, so its id is reported whenever it is missing, even
      // if later views are also absent.
      id = R.id.ts_smart_ui_customer_message;
      TSSmartUIContentTextView tsSmartUiCustomerMessage = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiCustomerMessage == null) {
        break missingId;
      }

      id = R.id.ts_smart_ui_description;
      TSSmartUIContentTextView tsSmartUiDescription = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiDescription == null) {
        break missingId;
      }

      id = R.id.ts_smart_ui_icon;
      ImageView tsSmartUiIcon = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiIcon == null) {
        break missingId;
      }

      id = R.id.ts_smart_ui_regular_title;
      TSSmartUITitleTextView tsSmartUiRegularTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiRegularTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout; that failure is
      // not turned into the missing-view message.
      ConstraintLayout tsSmartUiSessionExpiredContainer = (ConstraintLayout) rootView;

      return new TsSmartUiRetryViewBinding((ConstraintLayout) rootView, tsSmartUiCustomerMessage,
          tsSmartUiDescription, tsSmartUiIcon, tsSmartUiRegularTitle,
          tsSmartUiSessionExpiredContainer);
    }
    // At this point id holds whichever of the four ids was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
