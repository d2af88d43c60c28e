/*
 * Binds the ts_smart_ui_completed_view layout, whose LinearLayout root also serves as the
 * tsSmartUiCompletedContainer field. inflate builds the view tree and passes its root to bind.
 * bind finds the continue text, the icon and the title by ID in that order, and throws a
 * NullPointerException naming the first missing one.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUITitleTextView;
import com.obridex.idv.R;

public final class TsSmartUiCompletedViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout tsSmartUiCompletedContainer;

  @NonNull
  public final TextView tsSmartUiCompletedContinue;

  @NonNull
  public final ImageView tsSmartUiCompletedIcon;

  @NonNull
  public final TSSmartUITitleTextView tsSmartUiCompletedTitle;

  /**
   * Only bind calls this, after every lookup succeeded; the fields are final, so a binding always
   * points at the views it was built with.
   */
  private TsSmartUiCompletedViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tsSmartUiCompletedContainer, @NonNull TextView tsSmartUiCompletedContinue,
      @NonNull ImageView tsSmartUiCompletedIcon,
      @NonNull TSSmartUITitleTextView tsSmartUiCompletedTitle) {
    this.rootView = rootView;
    this.tsSmartUiCompletedContainer = tsSmartUiCompletedContainer;
    this.tsSmartUiCompletedContinue = tsSmartUiCompletedContinue;
    this.tsSmartUiCompletedIcon = tsSmartUiCompletedIcon;
    this.tsSmartUiCompletedTitle = tsSmartUiCompletedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TsSmartUiCompletedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsSmartUiCompletedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout root itself; attaching, if
    // asked, happens via addView.
    View root = inflater.inflate(R.layout.ts_smart_ui_completed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsSmartUiCompletedViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root is cast first, before any lookup, so a root of another type fails with
      // ClassCastException instead of the missing-ID message.
      LinearLayout tsSmartUiCompletedContainer = (LinearLayout) rootView;

      // id is reassigned before each lookup so that a break leaves it naming the view just
      // searched, e.g. ts_smart_ui_completed_icon if the icon is the first one absent.
      id = R.id.ts_smart_ui_completed_continue;
      TextView tsSmartUiCompletedContinue = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiCompletedContinue == null) {
        break missingId;
      }

      id = R.id.ts_smart_ui_completed_icon;
      ImageView tsSmartUiCompletedIcon = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiCompletedIcon == null) {
        break missingId;
      }

      id = R.id.ts_smart_ui_completed_title;
      TSSmartUITitleTextView tsSmartUiCompletedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiCompletedTitle == null) {
        break missingId;
      }

      return new TsSmartUiCompletedViewBinding((LinearLayout) rootView, tsSmartUiCompletedContainer,
          tsSmartUiCompletedContinue, tsSmartUiCompletedIcon, tsSmartUiCompletedTitle);
    }
    // getResourceName gives the ID's full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
