/*
 * Inflates the provider selection layout and binds a search field, the providers RecyclerView and
 * the next button. inflate delegates to bind, which runs all three lookups. It throws a single
 * exception naming the layout if any view is absent; otherwise the views go to the private
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;

/** Binding of fragment_select_provider (pick and process, pay my provider: the search, the providers and the button). */
public final class FragmentSelectProviderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView providersList;

  @NonNull
  public final Button nextButton;

  private FragmentSelectProviderBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
      @NonNull RecyclerView providersList, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.providersList = providersList;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id comes from LayoutIds. parent gives layout params only, and the attach below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_select_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectProviderBinding bind(@NonNull View rootView) {
    EditText searchInput = ViewBindings.findChildViewById(rootView, R.id.searchInput);
    RecyclerView providersList = ViewBindings.findChildViewById(rootView, R.id.providersList);
    Button nextButton = ViewBindings.findChildViewById(rootView, R.id.nextButton);
    // Any one of the three being null is enough to throw; the message does not say which id was
    // missing.
    if (searchInput == null || providersList == null || nextButton == null) {
      throw new NullPointerException("Missing required view in fragment_select_provider");
    }
    // The root must be a LinearLayout for this cast to succeed.
    return new FragmentSelectProviderBinding((LinearLayout) rootView, searchInput, providersList, nextButton);
  }
}
