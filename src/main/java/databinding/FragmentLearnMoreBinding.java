/*
 * Inflates the learn-more layout and binds its back button plus the two footer links, which are
 * grouped into a nested Footer object. bind looks the views up in a fixed order inside a labelled
 * block. The first missing view breaks out of the block with its id still held in id, and only a
 * complete set reaches the constructor.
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

/** Binding of fragment_learn_more (the journey's passkey explanation screen). */
public final class FragmentLearnMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Footer footer;

  /** The included journey_learn_more_footer: the terms and privacy links. */
  public static final class Footer {
    @NonNull
    public final TextView primaryLink;

    @NonNull
    public final TextView secondaryLink;

    Footer(@NonNull TextView primaryLink, @NonNull TextView secondaryLink) {
      this.primaryLink = primaryLink;
      this.secondaryLink = secondaryLink;
    }
  }

  private FragmentLearnMoreBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull Footer footer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_learn_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearnMoreBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so a break leaves id pointing at the view that
    // was not found; no lookups run after the first failure.
    missingId: {
      id = R.id.backButton;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.primaryLink;
      TextView primaryLink = ViewBindings.findChildViewById(rootView, id);
      if (primaryLink == null) {
        break missingId;
      }
      id = R.id.secondaryLink;
      TextView secondaryLink = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLink == null) {
        break missingId;
      }
      return new FragmentLearnMoreBinding((LinearLayout) rootView, backButton,
          new Footer(primaryLink, secondaryLink));
    }
    // Reached only through a break. For example, if backButton and primaryLink exist but
    // secondaryLink does not, id is R.id.secondaryLink and the message ends with
    // "id/secondaryLink".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
