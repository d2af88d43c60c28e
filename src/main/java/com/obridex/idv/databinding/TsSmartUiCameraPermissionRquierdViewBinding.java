/*
 * Binds the ts_smart_ui_camera_permission_rquierd_view layout: a description, an icon and a title
 * found by ID under a LinearLayout root. inflate creates the view tree and defers to bind. bind
 * looks the three up in that order, stops at the first absent one with a NullPointerException
 * naming it, and otherwise calls the private constructor. The field tsSmartUiCompletedContainer is
 * not looked up; bind sets it to the root itself, so it and getRoot return the same object.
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

public final class TsSmartUiCameraPermissionRquierdViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TSSmartUIContentTextView tsSmartUiCameraPermissionDescription;

  @NonNull
  public final ImageView tsSmartUiCameraPermissionIcon;

  @NonNull
  public final TSSmartUITitleTextView tsSmartUiCameraPermissionTitle;

  @NonNull
  public final LinearLayout tsSmartUiCompletedContainer;

  /**
   * Private; bind supplies every argument after checking that the three looked-up children are
   * non-null.
   */
  private TsSmartUiCameraPermissionRquierdViewBinding(@NonNull LinearLayout rootView,
      @NonNull TSSmartUIContentTextView tsSmartUiCameraPermissionDescription,
      @NonNull ImageView tsSmartUiCameraPermissionIcon,
      @NonNull TSSmartUITitleTextView tsSmartUiCameraPermissionTitle,
      @NonNull LinearLayout tsSmartUiCompletedContainer) {
    this.rootView = rootView;
    this.tsSmartUiCameraPermissionDescription = tsSmartUiCameraPermissionDescription;
    this.tsSmartUiCameraPermissionIcon = tsSmartUiCameraPermissionIcon;
    this.tsSmartUiCameraPermissionTitle = tsSmartUiCameraPermissionTitle;
    this.tsSmartUiCompletedContainer = tsSmartUiCompletedContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TsSmartUiCameraPermissionRquierdViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsSmartUiCameraPermissionRquierdViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters only; attaching is done separately below, so the
    // root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.ts_smart_ui_camera_permission_rquierd_view, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsSmartUiCameraPermissionRquierdViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves id set to the ID that was not found and falls through to the throw.
    missingId: {
      id = R.id.ts_smart_ui_camera_permission_description;
      TSSmartUIContentTextView tsSmartUiCameraPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiCameraPermissionDescription == null) {
        break missingId;
      }

      id = R.id.ts_smart_ui_camera_permission_icon;
      ImageView tsSmartUiCameraPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiCameraPermissionIcon == null) {
        break missingId;
      }

      id = R.id.ts_smart_ui_camera_permission_title;
      TSSmartUITitleTextView tsSmartUiCameraPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tsSmartUiCameraPermissionTitle == null) {
        break missingId;
      }

      // There is no lookup here: the root is used as this container. A root that is not a
      // LinearLayout throws ClassCastException only after all three children were found.
      LinearLayout tsSmartUiCompletedContainer = (LinearLayout) rootView;

      return new TsSmartUiCameraPermissionRquierdViewBinding((LinearLayout) rootView,
          tsSmartUiCameraPermissionDescription, tsSmartUiCameraPermissionIcon,
          tsSmartUiCameraPermissionTitle, tsSmartUiCompletedContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
