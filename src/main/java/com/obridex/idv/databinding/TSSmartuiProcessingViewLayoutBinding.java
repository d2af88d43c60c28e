/*
 * Inflates the t_s_smartui_processing_view_layout resource, whose root is a LinearLayout, and
 * binds a progress bar plus two text views of the project's own TSSmartUI classes. The inflate
 * overloads funnel into bind. bind finds the description, progress bar and title by id in that
 * order. It returns a binding only when all three are found, and otherwise throws
 * NullPointerException naming the first missing id. The fields are final and set once in the
 * private constructor, so a binding always refers to the views of the tree it was built from.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUIContentTextView;
import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUITitleTextView;
import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TSSmartuiProcessingViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TSSmartUIContentTextView smartUiLoadingDescription;

  @NonNull
  public final ProgressBar smartUiLoadingProgressBar;

  @NonNull
  public final TSSmartUITitleTextView smartUiLoadingTitle;

  private TSSmartuiProcessingViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TSSmartUIContentTextView smartUiLoadingDescription,
      @NonNull ProgressBar smartUiLoadingProgressBar,
      @NonNull TSSmartUITitleTextView smartUiLoadingTitle) {
    this.rootView = rootView;
    this.smartUiLoadingDescription = smartUiLoadingDescription;
    this.smartUiLoadingProgressBar = smartUiLoadingProgressBar;
    this.smartUiLoadingTitle = smartUiLoadingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TSSmartuiProcessingViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TSSmartuiProcessingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root instead of the parent; parent, when
    // given, only supplies layout parameters until the optional addView below, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.t_s_smartui_processing_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TSSmartuiProcessingViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.smart_ui_loading_description;
      // The cast checks the class, not just the id: a view of any other class under this id throws
      // ClassCastException instead of taking the missing-view path.
      TSSmartUIContentTextView smartUiLoadingDescription = (TSSmartUIContentTextView) ViewBindings.findChildViewById(rootView, id);
      if (smartUiLoadingDescription == null) {
        break missingId;
      }

      id = R.id.smart_ui_loading_progress_bar;
      ProgressBar smartUiLoadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (smartUiLoadingProgressBar == null) {
        break missingId;
      }

      // Example: if the description and progress bar exist but smart_ui_loading_title does not,
      // the block is left here with id equal to R.id.smart_ui_loading_title.
      id = R.id.smart_ui_loading_title;
      TSSmartUITitleTextView smartUiLoadingTitle = (TSSmartUITitleTextView) ViewBindings.findChildViewById(rootView, id);
      if (smartUiLoadingTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every child is found, so a root of another class
      // fails here with ClassCastException.
      return new TSSmartuiProcessingViewLayoutBinding((LinearLayout) rootView,
          smartUiLoadingDescription, smartUiLoadingProgressBar, smartUiLoadingTitle);
    }
    // Only a break reaches this line, so id names the lookup that failed; getResourceName gives
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
