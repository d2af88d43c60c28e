/*
 * Binds the custom instructions layout. inflate builds it from R.layout.custom_instructions, and
 * bind looks up the message text and the confirm button under the root. Both views and the root
 * then go to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.R;

/** Binding of custom_instructions (a wellness claim's custom instructions and the button that goes on). */
public final class FragmentCustomInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button confirmButton;

  private FragmentCustomInstructionsBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.message = message;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomInstructionsBinding bind(@NonNull View rootView) {
    // Both lookups run before any check, so the second search happens even when the first finds
    // nothing.
    TextView message = ViewBindings.findChildViewById(rootView, R.id.message);
    Button confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirmButton);
    // One check covers both views. The message names the layout, not which of the two ids is
    // absent.
    if (message == null || confirmButton == null) {
      throw new NullPointerException("Missing required view in custom_instructions");
    }
    // The root is cast to LinearLayout, so a layout with another root type throws
    // ClassCastException here.
    return new FragmentCustomInstructionsBinding((LinearLayout) rootView, message, confirmButton);
  }
}
