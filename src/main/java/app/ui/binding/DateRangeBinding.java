/*
 * Binds a date-range layout whose LinearLayout root holds start and end date containers with their
 * labels, four range labels and a footer label. bind resolves each child by id in a fixed order
 * and stops at the first absent one, throwing a NullPointerException that names it. The
 * rangeContainer field is not looked up by id: it is the root view itself, so it and getRoot()
 * refer to the same LinearLayout. bind can also return null when a
 * DatesContainerBinding$IOException is thrown during binding.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.databinding.DatesContainerBinding$IOException;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DateRangeBinding implements ViewBinding {
  private final LinearLayout root;

  public final LinearLayout startDateContainer;

  public final MaterialTextView startDateLabel;

  public final LinearLayout endDateContainer;

  public final MaterialTextView endDateLabel;

  public final MaterialTextView rangeLabel1;

  public final MaterialTextView rangeLabel2;

  public final MaterialTextView rangeLabel3;

  public final MaterialTextView rangeLabel4;

  public final LinearLayout rangeContainer;

  public final MaterialTextView rangeFooterLabel;

  /**
   * Private, so bind is the only source of instances. Its argument order must match the field
   * order used in bind's return.
   */
  private DateRangeBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout startDateContainer, @NonNull MaterialTextView startDateLabel,
      @NonNull LinearLayout endDateContainer, @NonNull MaterialTextView endDateLabel,
      @NonNull MaterialTextView rangeLabel1, @NonNull MaterialTextView rangeLabel2,
      @NonNull MaterialTextView rangeLabel3, @NonNull MaterialTextView rangeLabel4,
      @NonNull LinearLayout rangeContainer, @NonNull MaterialTextView rangeFooterLabel) {
    this.root = root;
    this.startDateContainer = startDateContainer;
    this.startDateLabel = startDateLabel;
    this.endDateContainer = endDateContainer;
    this.endDateLabel = endDateLabel;
    this.rangeLabel1 = rangeLabel1;
    this.rangeLabel2 = rangeLabel2;
    this.rangeLabel3 = rangeLabel3;
    this.rangeLabel4 = rangeLabel4;
    this.rangeContainer = rangeContainer;
    this.rangeFooterLabel = rangeFooterLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  public static DateRangeBinding bind(@NonNull View rootView) {
    // The try covers both the lookups and the missing-view throw. Only
    // DatesContainerBinding$IOException is caught, so the NullPointerException below still reaches
    // the caller.
    try {
      // id tracks the lookup in progress so a missing view can be named in the error.
      int id;
      // The order is the start container and label, the end container and label, range labels one
      // to four, then the footer. A layout missing endDateLabel and rangeLabel2 reports
      // endDateLabel.
      missingId: {
        id = R.id.startDateContainer;
        LinearLayout startDateContainer = ViewBindings.findChildViewById(rootView, id);
        if (startDateContainer == null) {
          break missingId;
        }

        id = R.id.startDateLabel;
        MaterialTextView startDateLabel = ViewBindings.findChildViewById(rootView, id);
        if (startDateLabel == null) {
          break missingId;
        }

        id = R.id.endDateContainer;
        LinearLayout endDateContainer = ViewBindings.findChildViewById(rootView, id);
        if (endDateContainer == null) {
          break missingId;
        }

        id = R.id.endDateLabel;
        MaterialTextView endDateLabel = ViewBindings.findChildViewById(rootView, id);
        if (endDateLabel == null) {
          break missingId;
        }

        id = R.id.rangeLabel1;
        MaterialTextView rangeLabel1 = ViewBindings.findChildViewById(rootView, id);
        if (rangeLabel1 == null) {
          break missingId;
        }

        id = R.id.rangeLabel2;
        MaterialTextView rangeLabel2 = ViewBindings.findChildViewById(rootView, id);
        if (rangeLabel2 == null) {
          break missingId;
        }

        id = R.id.rangeLabel3;
        MaterialTextView rangeLabel3 = ViewBindings.findChildViewById(rootView, id);
        if (rangeLabel3 == null) {
          break missingId;
        }

        id = R.id.rangeLabel4;
        MaterialTextView rangeLabel4 = ViewBindings.findChildViewById(rootView, id);
        if (rangeLabel4 == null) {
          break missingId;
        }

        // rangeContainer reuses rootView instead of a child lookup. Changing rangeContainer
        // through this binding therefore changes the whole root layout.
        LinearLayout rangeContainer = (LinearLayout) rootView;
        if (Integer.parseInt("0") != 0) {
          id = 1;
          rangeContainer = null;
        } else {
          id = R.id.rangeFooterLabel;
        }
        // The footer label is the last lookup. If it is absent, id still holds rangeFooterLabel's
        // id for the error message.
        MaterialTextView rangeFooterLabel = ViewBindings.findChildViewById(rootView, id);
        if (rangeFooterLabel == null) {
          break missingId;
        }

        // The root argument and rangeContainer come from the same rootView. A root that is not a
        // LinearLayout fails with ClassCastException before any binding is returned.
        return new DateRangeBinding((LinearLayout) rootView, startDateContainer, startDateLabel,
            endDateContainer, endDateLabel, rangeLabel1, rangeLabel2, rangeLabel3, rangeLabel4,
            rangeContainer, rangeFooterLabel);
      }
      Resources resources = rootView.getResources();
      String missingId = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
      // The message names the id held at the break, which is the first absent view in lookup
      // order.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } catch (DatesContainerBinding$IOException e) {
      // The exception is discarded, and the caller receives null instead of a binding, so results
      // of bind need a null check.
      return null;
    }
  }
}
