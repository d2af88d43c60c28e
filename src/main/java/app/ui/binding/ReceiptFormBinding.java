/*
 * Binds the receipt form layout. inflate creates R.layout.fragment_receipt_form and hands the tree
 * to bind. bind finds twenty child views by id: labels, three text inputs with their
 * TextInputLayout wrappers, an action button, a switch, a details container, and a yes/no radio
 * group with its label. It stores them with the RelativeLayout root. Lookups go strictly in the
 * order of the constructor's parameters, and the first absent id ends the search with a
 * NullPointerException naming it, so no partial binding is returned.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReceiptFormBinding implements ViewBinding {
  private final RelativeLayout root;

  public final MaterialTextView labelText;

  /**
   * Found by its own id, independently of inputLayout. The binding does not check that this edit
   * text is nested inside that layout.
   */
  public final TextInputEditText inputField;

  public final TextInputLayout inputLayout;

  public final MaterialButton actionButton;

  public final SwitchMaterial toggleSwitch;

  public final TextInputEditText secondaryInput;

  public final TextInputLayout secondaryInputLayout;

  public final LinearLayout detailsContainer;

  public final MaterialTextView detailLabel;

  public final MaterialTextView valueLabel;

  public final MaterialTextView captionLabel;

  public final MaterialTextView footerLabel;

  public final TextInputEditText noteInput;

  public final TextInputLayout noteInputLayout;

  public final MaterialTextView hintLabel;

  /**
   * The yes and no buttons are found straight from rootView by their own ids, not through
   * optionGroup.
   */
  public final MaterialRadioButton optionYes;

  public final RadioGroup optionGroup;

  public final MaterialTextView optionLabel;

  public final MaterialRadioButton optionNo;

  public final MaterialTextView summaryLabel;

  /**
   * Private, so bind is the only way to build an instance. The twenty view arguments must follow
   * the same order as the lookups in bind's return call.
   */
  private ReceiptFormBinding(@NonNull RelativeLayout root, @NonNull MaterialTextView labelText,
      @NonNull TextInputEditText inputField, @NonNull TextInputLayout inputLayout,
      @NonNull MaterialButton actionButton, @NonNull SwitchMaterial toggleSwitch,
      @NonNull TextInputEditText secondaryInput,
      @NonNull TextInputLayout secondaryInputLayout, @NonNull LinearLayout detailsContainer,
      @NonNull MaterialTextView detailLabel, @NonNull MaterialTextView valueLabel,
      @NonNull MaterialTextView captionLabel, @NonNull MaterialTextView footerLabel,
      @NonNull TextInputEditText noteInput, @NonNull TextInputLayout noteInputLayout,
      @NonNull MaterialTextView hintLabel, @NonNull MaterialRadioButton optionYes,
      @NonNull RadioGroup optionGroup, @NonNull MaterialTextView optionLabel,
      @NonNull MaterialRadioButton optionNo, @NonNull MaterialTextView summaryLabel) {
    this.root = root;
    this.labelText = labelText;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.actionButton = actionButton;
    this.toggleSwitch = toggleSwitch;
    this.secondaryInput = secondaryInput;
    this.secondaryInputLayout = secondaryInputLayout;
    this.detailsContainer = detailsContainer;
    this.detailLabel = detailLabel;
    this.valueLabel = valueLabel;
    this.captionLabel = captionLabel;
    this.footerLabel = footerLabel;
    this.noteInput = noteInput;
    this.noteInputLayout = noteInputLayout;
    this.hintLabel = hintLabel;
    this.optionYes = optionYes;
    this.optionGroup = optionGroup;
    this.optionLabel = optionLabel;
    this.optionNo = optionNo;
    this.summaryLabel = summaryLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReceiptFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Because addView is called by hand, parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_receipt_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a view tree that contains every one of the twenty ids. This bind has no catch, so it
   * returns a complete binding or throws.
   */
  @NonNull
  public static ReceiptFormBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error.
    int id;
    // The search order decides which id is reported. For example, if toggle_switch and note_input
    // are both absent, the four views before the switch are found and the message names
    // toggle_switch.
    missingId: {
      id = R.id.label_text;
      MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.input_field;
      // The edit text and its TextInputLayout are separate lookups by separate ids. Either one
      // missing stops the search on its own.
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.secondary_input;
      TextInputEditText secondaryInput = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInput == null) {
        break missingId;
      }

      id = R.id.secondary_input_layout;
      TextInputLayout secondaryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInputLayout == null) {
        break missingId;
      }

      id = R.id.details_container;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.detail_label;
      MaterialTextView detailLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailLabel == null) {
        break missingId;
      }

      id = R.id.value_label;
      MaterialTextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = R.id.caption_label;
      MaterialTextView captionLabel = ViewBindings.findChildViewById(rootView, id);
      if (captionLabel == null) {
        break missingId;
      }

      id = R.id.footer_label;
      MaterialTextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.note_input;
      TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.note_input_layout;
      TextInputLayout noteInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteInputLayout == null) {
        break missingId;
      }

      id = R.id.hint_label;
      MaterialTextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = R.id.option_yes;
      // optionYes is checked before optionGroup and optionNo after optionLabel. Nesting does not
      // affect the lookup, since each is found from rootView directly.
      MaterialRadioButton optionYes = ViewBindings.findChildViewById(rootView, id);
      if (optionYes == null) {
        break missingId;
      }

      id = R.id.option_group;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.option_label;
      MaterialTextView optionLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionLabel == null) {
        break missingId;
      }

      id = R.id.option_no;
      MaterialRadioButton optionNo = ViewBindings.findChildViewById(rootView, id);
      if (optionNo == null) {
        break missingId;
      }

      id = R.id.summary_label;
      MaterialTextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      // All twenty lookups succeeded. The root must be a RelativeLayout, or the cast throws
      // ClassCastException.
      return new ReceiptFormBinding((RelativeLayout) rootView, labelText, inputField, inputLayout,
          actionButton, toggleSwitch, secondaryInput, secondaryInputLayout, detailsContainer,
          detailLabel, valueLabel, captionLabel, footerLabel, noteInput, noteInputLayout, hintLabel,
          optionYes, optionGroup, optionLabel, optionNo, summaryLabel);
    }
    Resources resources = rootView.getResources();
    String missingId = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
    // This is reached only through a break. The message is the fixed prefix plus the resource name
    // of the id being looked up when the search stopped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
