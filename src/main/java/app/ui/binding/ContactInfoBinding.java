/*
 * Wraps an already inflated LinearLayout that holds a title label, a subtitle label and a
 * ContactInfoInputView. bind finds the three children by id in that order and returns them with
 * the root in an immutable holder. It throws a NullPointerException naming the first id it could
 * not find, so it never returns a partial binding.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.view.contact_info.ContactInfoInputView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContactInfoBinding implements ViewBinding {
  private final LinearLayout root;

  public final MaterialTextView titleLabel;

  public final MaterialTextView subtitleLabel;

  public final ContactInfoInputView contactInfoInput;

  /**
   * Private, so bind is the only way to build an instance; each argument it passes has already
   * passed its null check.
   */
  private ContactInfoBinding(@NonNull LinearLayout root, @NonNull MaterialTextView titleLabel,
      @NonNull MaterialTextView subtitleLabel, @NonNull ContactInfoInputView contactInfoInput) {
    this.root = root;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.contactInfoInput = contactInfoInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ContactInfoBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    // The checks run title, subtitle, then input. A layout missing both labels reports title_label
    // only, because the search stops at the first null.
    missingId: {
      id = R.id.title_label;
      MaterialTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.subtitle_label;
      MaterialTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.contact_info_input;
      ContactInfoInputView contactInfoInput = ViewBindings.findChildViewById(rootView, id);
      if (contactInfoInput == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException. All three children
      // were found before this point.
      return new ContactInfoBinding((LinearLayout) rootView, titleLabel, subtitleLabel,
          contactInfoInput);
    }
    Resources resources = rootView.getResources();
    String missingId = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
    // This is reached only after a break. The text is the fixed prefix plus the resource name of
    // the id held when the search stopped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
