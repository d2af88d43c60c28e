/*
 * Gives typed access to the views of the passkey set-up layout. inflate builds the view tree and
 * hands its root to bind. bind looks up the back button, the two action buttons and the footer's
 * terms and privacy links among the root's descendants. It returns a binding only when all five
 * views are found and throws otherwise, so every field is non-null.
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
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;
import com.google.android.material.button.MaterialButton;

/** Binding of fragment_setup_passkey (the journey's passkey set-up screen). */
public final class SetupPasskeyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final Footer footer;

  /** The included journey_legal_footer: the terms and privacy links. */
  public static final class Footer {
    @NonNull
    public final TextView termsLink;

    @NonNull
    public final TextView privacyLink;

    /**
     * Package-private; bind builds it once both links have been found.
     */
    Footer(@NonNull TextView termsLink, @NonNull TextView privacyLink) {
      this.termsLink = termsLink;
      this.privacyLink = privacyLink;
    }
  }

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private SetupPasskeyBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull Footer footer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetupPasskeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which bind
    // needs. When attachToParent is set, the root is added by hand, so parent must then be
    // non-null.
    View root = inflater.inflate(LayoutIds.fragment_setup_passkey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupPasskeyBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }
      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }
      id = R.id.termsLink;
      TextView termsLink = ViewBindings.findChildViewById(rootView, id);
      if (termsLink == null) {
        break missingId;
      }
      id = R.id.privacyLink;
      TextView privacyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so a root of any other view type fails here with
      // ClassCastException.
      return new SetupPasskeyBinding((LinearLayout) rootView, backButton, primaryButton,
          secondaryButton, new Footer(termsLink, privacyLink));
    }
    // getResourceName gives the full resource name, so a missing privacy link yields a message
    // ending in the package name followed by :id/privacyLink.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
