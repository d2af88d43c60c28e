/*
 * Wraps a view that is itself a single MaterialButton, so the button and the root are the same
 * object. There is no inflate method here; bind takes a view created elsewhere. It rejects null
 * with a NullPointerException, and it fails with ClassCastException if the view is not a
 * MaterialButton.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.elrifen.ezreceipts.databinding.DoneButtonBinding$Exception;

public final class SingleButtonBinding implements ViewBinding {
  private final MaterialButton rootView;

  public final MaterialButton button;

  private SingleButtonBinding(MaterialButton rootView, MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  public MaterialButton getRoot() {
    return rootView;
  }

  public static SingleButtonBinding bind(View rootView) {
    try {
      // The explicit check gives a null argument the message "rootView" before any cast is
      // attempted.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      MaterialButton button = (MaterialButton) rootView;

      // Both constructor arguments refer to the same object, so button and getRoot always return
      // the same view.
      return new SingleButtonBinding((MaterialButton) rootView, button);
    } catch (DoneButtonBinding$Exception e) {
      return null;
    }
  }
}
