/*
 * Inflates the ezr_frag_button_list layout and binds its RecyclerView and a button stored as
 * cancelButton. inflate delegates to bind, which finds both views before checking either. A
 * failure therefore reports the layout name rather than the specific missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.R;

/** Binding of ezr_frag_button_list (pick and process card receipts: the unverified card transactions and the button that goes on). */
public final class FragmentPnpSelectUnverifiedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final Button cancelButton;

  private FragmentPnpSelectUnverifiedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView listView, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.listView = listView;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPnpSelectUnverifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is R.layout.ezr_frag_button_list, not one named after the class.
    View root = inflater.inflate(R.layout.ezr_frag_button_list, parent, false);
    // addView needs parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPnpSelectUnverifiedBinding bind(@NonNull View rootView) {
    RecyclerView listView = ViewBindings.findChildViewById(rootView, R.id.listView);
    // findChildViewById searches below the root, not the root itself, so neither view may be the
    // layout's top element.
    Button cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancelButton);
    if (listView == null || cancelButton == null) {
      throw new NullPointerException("Missing required view in ezr_frag_button_list");
    }
    return new FragmentPnpSelectUnverifiedBinding((LinearLayout) rootView, listView, cancelButton);
  }
}
