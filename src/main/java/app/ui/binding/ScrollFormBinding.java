/*
 * Binds a scrolling form whose ScrollView root contains a title, a subtitle, confirm and cancel
 * buttons, three sections and two detail labels. inflate creates R.layout.fragment_scroll_form and
 * passes it to bind. bind looks up the nine children by id in a fixed order and wraps them with
 * the root in an immutable holder. The first absent view stops the search with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete ScrollView type, unlike the public
   * child fields.
   */
  private final ScrollView root;

  public final MaterialButton confirmButton;

  public final MaterialTextView titleLabel;

  public final MaterialTextView subtitleLabel;

  public final LinearLayout firstSection;

  public final MaterialButton cancelButton;

  public final LinearLayout secondSection;

  public final MaterialTextView firstDetail;

  public final MaterialTextView secondDetail;

  public final LinearLayout thirdSection;

  /**
   * Private, so bind is the only way to build an instance. Every argument has already passed its
   * null check.
   */
  private ScrollFormBinding(@NonNull ScrollView root, @NonNull MaterialButton confirmButton,
      @NonNull MaterialTextView titleLabel, @NonNull MaterialTextView subtitleLabel,
      @NonNull LinearLayout firstSection, @NonNull MaterialButton cancelButton,
      @NonNull LinearLayout secondSection, @NonNull MaterialTextView firstDetail,
      @NonNull MaterialTextView secondDetail, @NonNull LinearLayout thirdSection) {
    this.root = root;
    this.confirmButton = confirmButton;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.firstSection = firstSection;
    this.cancelButton = cancelButton;
    this.secondSection = secondSection;
    this.firstDetail = firstDetail;
    this.secondDetail = secondDetail;
    this.thirdSection = thirdSection;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Because attaching is done by hand,
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    // The lookup order does not follow the field names. confirmButton is checked first and
    // cancelButton fifth, so a layout missing both reports confirmButton.
    missingId: {
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.subtitleLabel;
      MaterialTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.firstSection;
      LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.secondSection;
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = R.id.firstDetail;
      MaterialTextView firstDetail = ViewBindings.findChildViewById(rootView, id);
      if (firstDetail == null) {
        break missingId;
      }

      // secondDetail is checked after firstDetail and before thirdSection. With both of the last
      // two absent, the message names secondDetail.
      id = R.id.secondDetail;
      MaterialTextView secondDetail = ViewBindings.findChildViewById(rootView, id);
      if (secondDetail == null) {
        break missingId;
      }

      id = R.id.thirdSection;
      LinearLayout thirdSection = ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }

      // All nine children were found. The root must be a ScrollView, or the cast throws
      // ClassCastException.
      return new ScrollFormBinding((ScrollView) rootView, confirmButton, titleLabel, subtitleLabel,
          firstSection, cancelButton, secondSection, firstDetail, secondDetail, thirdSection);
    }
    Resources resources = rootView.getResources();
    String missingId = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
    // The message names the resource of the id held at the break, which is the first absent view
    // in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
