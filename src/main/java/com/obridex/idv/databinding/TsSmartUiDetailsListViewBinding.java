/*
 * Binds the ts_smart_ui_details_list_view layout: a RecyclerView, a subtitle and a title under a
 * LinearLayout root. inflate makes the views and passes the root to bind, which looks up the three
 * children by ID in that order. The first null result ends the search with a NullPointerException
 * naming that ID, and only a full set reaches the private constructor.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUIContentTextView;
import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUITitleTextView;
import com.obridex.idv.R;

public final class TsSmartUiDetailsListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView itself is bound; no adapter or layout manager is set here, so setting
   * them is left to callers.
   */
  @NonNull
  public final RecyclerView tsSmartUiDetailsList;

  @NonNull
  public final TSSmartUIContentTextView tsSmartUiDetailsListSubTitle;

  @NonNull
  public final TSSmartUITitleTextView tsSmartUiDetailsListTitle;

  private TsSmartUiDetailsListViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView tsSmartUiDetailsList,
      @NonNull TSSmartUIContentTextView tsSmartUiDetailsListSubTitle,
      @NonNull TSSmartUITitleTextView tsSmartUiDetailsListTitle) {
    this.rootView = rootView;
    this.tsSmartUiDetailsList = tsSmartUiDetailsList;
    this.tsSmartUiDetailsListSubTitle = tsSmartUiDetailsListSubTitle;
    this.tsSmartUiDetailsListTitle = tsSmartUiDetailsListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TsSmartUiDetailsListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsSmartUiDetailsListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; when attachToParent is true, the root is added to parent
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ts_smart_ui_details_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsSmartUiDetailsListViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from any lookup jumps past the return to the throw, with id holding the ID that was
    // not found.
    missingId: {
      id = R.id.ts_smart_ui_details_list;
      RecyclerView tsSmartUiDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiDetailsList == null) {
        break missingId;
      }

      id = R.id.ts_smart_ui_details_list_sub_title;
      TSSmartUIContentTextView tsSmartUiDetailsListSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiDetailsListSubTitle == null) {
        break missingId;
      }

      id = R.id.ts_smart_ui_details_list_title;
      TSSmartUITitleTextView tsSmartUiDetailsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiDetailsListTitle == null) {
        break missingId;
      }

      // rootView is cast only here, after all three children were found, so a non-LinearLayout
      // root with all children present fails with ClassCastException.
      return new TsSmartUiDetailsListViewBinding((LinearLayout) rootView, tsSmartUiDetailsList,
          tsSmartUiDetailsListSubTitle, tsSmartUiDetailsListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
