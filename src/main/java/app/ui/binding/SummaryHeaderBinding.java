/*
 * Wraps the header view without looking up any child: bind accepts any View, so it cannot fail on
 * a missing id, and getRoot returns that same instance.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of summary's header_details, as SummaryBinding binds it: its root view. */
public final class SummaryHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SummaryHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryHeaderBinding bind(@NonNull View rootView) {
    return new SummaryHeaderBinding(rootView);
  }
}
