/*
 * Inflates the feedback layout and binds the message input and the confirm button. inflate
 * delegates to bind, which resolves the message field first and then the button inside a labelled
 * block. The first missing view breaks out with its id kept, and the exception names that view by
 * its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;

/** Binding of provide_feedback_layout (the app feedback screen). */
public final class ProvideFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText feedbackMessage;

  @NonNull
  public final MaterialButton confirmButton;

  private ProvideFeedbackLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText feedbackMessage, @NonNull MaterialButton confirmButton) {
    this.rootView = rootView;
    this.feedbackMessage = feedbackMessage;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProvideFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from LayoutIds.provideFeedbackLayout, while the ids bind checks come from
    // R.id.
    View root = inflater.inflate(LayoutIds.provideFeedbackLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProvideFeedbackLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feedbackMessage;
      TextInputEditText feedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackMessage == null) {
        break missingId;
      }
      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      // Reached only when both lookups succeed; the cast requires the layout's top element to be a
      // LinearLayout.
      return new ProvideFeedbackLayoutBinding((LinearLayout) rootView, feedbackMessage, confirmButton);
    }
    // For example, with feedbackMessage absent the break happens before the button is searched, id
    // is R.id.feedbackMessage, and the message ends with "id/feedbackMessage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
