/*
 * Inflates the verify-identity intro layout and binds two top-level buttons plus a BottomButtons
 * group holding two more. inflate hands the root straight to the private constructor, which
 * performs every findViewById once. There is no bind method, so this binding can only be created
 * by inflating.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrifen.ezreceipts.R;
import com.google.android.material.button.MaterialButton;

/** Binding of fragment_oidc_verify_identity_intro (the journey's verify-identity intro). */
public final class FragmentOidcVerifyIdentityIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final MaterialButton firstButton;
  @NonNull
  public final MaterialButton secondButton;
  @NonNull
  public final BottomButtons bottomButtons;

  /** The terms and privacy buttons at the bottom. */
  public static final class BottomButtons {
    @NonNull
    public final MaterialButton thirdButton;
    @NonNull
    public final MaterialButton fourthButton;

    /**
     * Lookups are scoped to the bottomButtons view passed in, so the third and fourth buttons must
     * sit inside it.
     */
    BottomButtons(@NonNull View root) {
      thirdButton = root.findViewById(R.id.thirdButton);
      fourthButton = root.findViewById(R.id.fourthButton);
    }
  }

  private FragmentOidcVerifyIdentityIntroBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    firstButton = rootView.findViewById(R.id.firstButton);
    secondButton = rootView.findViewById(R.id.secondButton);
    bottomButtons = new BottomButtons(rootView.findViewById(R.id.bottomButtons));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOidcVerifyIdentityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_oidc_verify_identity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentOidcVerifyIdentityIntroBinding((LinearLayout) root);
  }
}
