/*
 * Gives typed access to one settings_row layout: a title and a subtitle, a button, a switch, and
 * top and bottom divider views under a RelativeLayout root. inflate builds the row, optionally
 * adds it to a parent, and passes it to bind, which resolves the six children by id and throws,
 * naming the first one missing. Instances hold only final references, so a row's binding is made
 * once per inflated row.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class SettingsRowBinding implements ViewBinding {
  private final RelativeLayout root;

  public final MaterialButton button;

  /**
   * Typed only as View, so any view type under this id satisfies the lookup.
   */
  public final View dividerBottom;

  public final View dividerTop;

  public final MaterialTextView labelSubText;

  public final MaterialTextView labelText;

  public final SwitchMaterial settingSwitch;

  private SettingsRowBinding(RelativeLayout root,
      MaterialButton button,
      View dividerBottom,
      View dividerTop,
      MaterialTextView labelSubText,
      MaterialTextView labelText,
      SwitchMaterial settingSwitch) {
    this.root = root;
    this.button = button;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
    this.labelSubText = labelSubText;
    this.labelText = labelText;
    this.settingSwitch = settingSwitch;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * The lookup order (labelSubText, button, labelText, dividerBottom, dividerTop, settingSwitch)
   * differs from the constructor's parameter order, so the arguments are rearranged in the final
   * call; the two divider Views share a type and would swap silently if misplaced.
   */
  public static SettingsRowBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      id = ResourceIds.labelSubText;
      MaterialTextView labelSubText = ViewBindings.findChildViewById(rootView, id);
      if (labelSubText == null) {
        break missingId;
      }
      id = ResourceIds.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = ResourceIds.labelText;
      MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = ResourceIds.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }
      id = ResourceIds.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }
      id = ResourceIds.settingSwitch;
      SwitchMaterial settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }
      // Reached only when all six lookups succeed; the cast requires the row's root to be a
      // RelativeLayout.
      return new SettingsRowBinding((RelativeLayout) rootView, button, dividerBottom, dividerTop, labelSubText, labelText, settingSwitch);
    }
    Resources resources = rootView.getResources();
    // parseInt of "0" yields 0, so getResourceName(id) always runs. Example: with settingSwitch
    // absent, the message ends with that id's full resource name.
    String missingId = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without attaching so that the returned view is the row's root, then adds it manually
   * when requested; parent must be non-null whenever attachToParent is true.
   */
  public static SettingsRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(LayoutIds.settings_row, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
