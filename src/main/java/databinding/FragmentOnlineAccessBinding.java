/*
 * Inflates the online access layout and binds its label and the switch that enables access.
 * inflate delegates to bind, which looks up the label first and then the switch. The first missing
 * view ends the labelled block with its id kept, and the exception names that view.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.R;

/** Binding of online_access_layout (the online access screen). */
public final class FragmentOnlineAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView switchLabel;

  @NonNull
  public final SwitchMaterial enableSwitch;

  private FragmentOnlineAccessBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView switchLabel, @NonNull SwitchMaterial enableSwitch) {
    this.rootView = rootView;
    this.switchLabel = switchLabel;
    this.enableSwitch = enableSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is taken from LayoutIds.onlineAccessLayout while the child ids come from R.id;
    // bind succeeds only if that layout contains both views.
    View root = inflater.inflate(LayoutIds.onlineAccessLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineAccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.switchLabel;
      MaterialTextView switchLabel = ViewBindings.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }
      id = R.id.enableSwitch;
      SwitchMaterial enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }
      // The cast means the layout's top element must be a LinearLayout, otherwise a
      // ClassCastException is thrown here.
      return new FragmentOnlineAccessBinding((LinearLayout) rootView, switchLabel, enableSwitch);
    }
    // For example, if switchLabel is found but enableSwitch is not, id still holds
    // R.id.enableSwitch and the message ends with "id/enableSwitch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
