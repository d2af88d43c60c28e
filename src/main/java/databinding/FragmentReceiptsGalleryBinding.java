/*
 * Inflates the receipts gallery layout and binds its ViewPager2 pager and its HeaderLinearLayout
 * header. inflate delegates to bind, which looks up both views and throws one layout-named
 * exception if either is missing.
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
import androidx.viewpager2.widget.ViewPager2;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

/** Binding of fragment_receipts_gallery (the receipts gallery: its image pager and the previous/next header). */
public final class FragmentReceiptsGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final HeaderLinearLayout header;

  private FragmentReceiptsGalleryBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager,
      @NonNull HeaderLinearLayout header) {
    this.rootView = rootView;
    this.pager = pager;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptsGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_receipts_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptsGalleryBinding bind(@NonNull View rootView) {
    // Both lookups use findChildViewById, which searches under the root and never matches the root
    // itself.
    ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager);
    HeaderLinearLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
    // The message names only the layout, so when it appears both ids, pager and header, need
    // checking.
    if (pager == null || header == null) {
      throw new NullPointerException("Missing required view in fragment_receipts_gallery");
    }
    // The cast needs the layout's top element to be a LinearLayout.
    return new FragmentReceiptsGalleryBinding((LinearLayout) rootView, pager, header);
  }
}
