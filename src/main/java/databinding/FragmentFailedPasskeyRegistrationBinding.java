/*
 * Inflates the failed passkey registration layout and binds its single login button. inflate
 * delegates to bind, so a view inflated elsewhere can also be wrapped by calling bind directly.
 * bind fails fast when the button is absent instead of returning a binding with a null field.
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

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;
import com.google.android.material.button.MaterialButton;

/** Binding of fragment_failed_passkey_registration (the journey's failed passkey set-up screen). */
public final class FragmentFailedPasskeyRegistrationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton loginButton;

  private FragmentFailedPasskeyRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton loginButton) {
    this.rootView = rootView;
    this.loginButton = loginButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFailedPasskeyRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from LayoutIds rather than R.layout, while bind resolves the button
    // through R.id.
    View root = inflater.inflate(LayoutIds.fragment_failed_passkey_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFailedPasskeyRegistrationBinding bind(@NonNull View rootView) {
    int id = R.id.loginButton;
    MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
    if (loginButton == null) {
      // getResourceName turns the numeric id into its "package:type/name" form, so the message
      // names the missing view, for example ending in "id/loginButton".
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentFailedPasskeyRegistrationBinding((LinearLayout) rootView, loginButton);
  }
}
