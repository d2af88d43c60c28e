/*
 * Inflates the photo-preview layout and wraps its LinearLayout root without looking up any child
 * view, so the binding exposes nothing beyond getRoot.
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

/** Binding of fragment_enter_photo_preview (the fragment flow's receipts preview): its root only. */
public final class FragmentEnterPhotoPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentEnterPhotoPreviewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root only takes layout params from parent; attaching happens
    // through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_enter_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentEnterPhotoPreviewBinding((LinearLayout) root);
  }
}
