/*
 * Binds a settings screen whose root ScrollView holds a divider view, a SwitchMaterial and its
 * MaterialTextView label. inflate builds the tree from R.layout.settings_scroll and always hands
 * the root to bind. bind resolves the children by id, and at the first null it throws a
 * NullPointerException naming that id. The scrollContent field and getRoot both return the same
 * root ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.R;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class SettingsScrollBinding implements ViewBinding {
  private final ScrollView rootView;

  /**
   * Kept as a plain View with no cast, so any view class at R.id.header_divider is accepted.
   */
  public final View headerDivider;

  public final SwitchMaterial enableSwitch;

  public final MaterialTextView switchLabel;

  public final ScrollView scrollContent;

  /**
   * The parameter order differs from both field order and lookup order, so callers must match it
   * by position.
   */
  private SettingsScrollBinding(ScrollView rootView, View headerDivider,
      ScrollView scrollContent, SwitchMaterial enableSwitch, MaterialTextView switchLabel) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.scrollContent = scrollContent;
    this.enableSwitch = enableSwitch;
    this.switchLabel = switchLabel;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null for the manual addView.
   */
  public static SettingsScrollBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsScrollBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.header_divider;
      View headerDivider = ViewFinder.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      // The root cast comes after the header_divider lookup. A missing divider is therefore
      // reported before a wrong root type could raise ClassCastException.
      ScrollView scrollContent = (ScrollView) rootView;

      id = R.id.enable_switch;
      SwitchMaterial enableSwitch = (SwitchMaterial) ViewFinder.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.switch_label;
      MaterialTextView switchLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }

      return new SettingsScrollBinding((ScrollView) rootView, headerDivider, scrollContent,
          enableSwitch, switchLabel);
    }
    // id still holds the last lookup tried, which is the one that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
