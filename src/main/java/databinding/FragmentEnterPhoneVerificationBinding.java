/*
 * Inflates the phone-verification layout and exposes its back button, titles, phone input, send
 * and menu buttons, plus a nested ErrorOverlay holding the overlay's retry and cancel buttons.
 * inflate is the only way to create the binding: it inflates the layout, attaches it if asked, and
 * hands the root to the private constructor. The constructor does every findViewById once, so
 * callers read the public fields afterwards and never search the tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrifen.ezreceipts.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binding of fragment_enter_phone_verification (the journey's phone-verification step). */
public final class FragmentEnterPhoneVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageButton backButton;
  @NonNull
  public final TextView subTitle;
  @NonNull
  public final TextView descriptionText;
  @NonNull
  public final TextInputLayout phoneEditLayout;
  @NonNull
  public final TextInputEditText phoneInputField;
  @NonNull
  public final MaterialButton sendButton;
  @NonNull
  public final MaterialButton menuButton;
  @NonNull
  public final ErrorOverlay errorOverlay;

  /** The try-again and cancel buttons of the error overlay. */
  public static final class ErrorOverlay {
    @NonNull
    public final MaterialButton retryLayoutTryAgain;
    @NonNull
    public final MaterialButton retryLayoutCancel;

    /**
     * Searches only within the view passed in, which is the errorOverlay view found by the outer
     * constructor, so both buttons must sit inside that overlay.
     */
    ErrorOverlay(@NonNull View root) {
      retryLayoutTryAgain = root.findViewById(R.id.retryLayoutTryAgain);
      retryLayoutCancel = root.findViewById(R.id.retryLayoutCancel);
    }
  }

  private FragmentEnterPhoneVerificationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    backButton = rootView.findViewById(R.id.backButton);
    subTitle = rootView.findViewById(R.id.subTitle);
    descriptionText = rootView.findViewById(R.id.descriptionText);
    phoneEditLayout = rootView.findViewById(R.id.phoneEditLayout);
    // The field name differs from its layout id: phoneInputField is bound to
    // R.id.phone_validation_input.
    phoneInputField = rootView.findViewById(R.id.phone_validation_input);
    sendButton = rootView.findViewById(R.id.sendButton);
    menuButton = rootView.findViewById(R.id.menuButton);
    errorOverlay = new ErrorOverlay(rootView.findViewById(R.id.errorOverlay));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it, leaving attachment to the addView below. The cast in the return
    // requires the layout's top element to be a LinearLayout.
    View root = inflater.inflate(R.layout.fragment_enter_phone_verification, parent, false);
    // When attachToParent is true, parent is dereferenced here and must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentEnterPhoneVerificationBinding((LinearLayout) root);
  }
}
