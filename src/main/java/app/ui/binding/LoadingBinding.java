/*
 * Wraps the fragment_loading layout, whose RelativeLayout root is the only view referenced; bind
 * looks up no children and just casts the root. inflate builds the tree and passes its root to
 * bind. bind returns null instead of a binding when FragmentLoadingBinding$Exception is caught.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.databinding.FragmentLoadingBinding$Exception;

import androidx.viewbinding.ViewBinding;

public final class LoadingBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  private LoadingBinding (@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LoadingBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root rather than parent.
    View root = inflater.inflate(LayoutIds.fragment_loading, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; with
    // false, the @Nullable parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static LoadingBinding bind(@NonNull View rootView) {
    try {
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }
      // No child lookups are made; the binding holds only the root, cast to RelativeLayout.
      return new LoadingBinding((RelativeLayout) rootView);
    } catch (FragmentLoadingBinding$Exception e) {
      return null;
    }
  }
}
