/*
 * Binds an already inflated view tree to typed references for 28 required children: labels, radio
 * groups and radio buttons, text fields with their clear buttons and TextInputLayouts, and their
 * containers. This class has no inflate method and keeps the root as a plain View, so the caller
 * supplies a view it inflated or found itself. bind checks each child by resource ID in a fixed
 * order and calls the private constructor only when all are present. Otherwise it throws a
 * NullPointerException naming the first ID not found. Nesting between views, such as which group
 * holds which radio button, is not checked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.ResourceIds;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class ExpenseFormBinding implements ViewBinding {
  /**
   * Kept as View with no cast, so any view type can serve as root as long as the 28 children are
   * found beneath it.
   */
  @NonNull
  private final View rootView;

  /**
   * Bound from ResourceIds.text_view_header_1, the first ID bind tries, so it is reported ahead of
   * any other absent view.
   */
  @NonNull
  public final MaterialTextView textViewHeader1;

  @NonNull
  public final MaterialTextView textViewHeader2;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Bound from ResourceIds.text_view_header_44 and checked fourth, after headerLayout.
   */
  @NonNull
  public final MaterialTextView textViewHeader44;

  @NonNull
  public final MaterialTextView subtitleLabel;

  /**
   * firstOptionButton and secondOptionButton are found from the root, not from within this group,
   * so the binding does not show which group holds them; the same holds for choiceGroup and its
   * two buttons.
   */
  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final MaterialTextView txtFiedTotalAmountLabel;

  /**
   * The amount field is checked before its clear button and its TextInputLayout, so if all three
   * are absent the field's ID is the one reported.
   */
  @NonNull
  public final TextInputEditText textFieldClaimTotalAmount;

  /**
   * Held as a plain ImageButton; the cast in bind requires an ImageButton or a subclass under
   * clear_input_button.
   */
  @NonNull
  public final ImageButton clearInputButton;

  @NonNull
  public final TextInputLayout textFieldLayoutClaimTotalAmount;

  @NonNull
  public final TextInputEditText textFieldMemo;

  /**
   * Held as a RelativeLayout; the memo's TextInputLayout is memoInputLayout, and only that field
   * offers TextInputLayout methods such as setError.
   */
  @NonNull
  public final RelativeLayout textFieldLayoutMemo;

  @NonNull
  public final TextInputLayout memoInputLayout;

  @NonNull
  public final MaterialTextView memoLabel;

  @NonNull
  public final MaterialTextView fieldLabel;

  /**
   * The secondary field, clear button and layout mirror the amount group's three views and are
   * checked in the same field, button, layout order.
   */
  @NonNull
  public final TextInputEditText secondaryTextField;

  @NonNull
  public final ImageButton secondaryClearButton;

  @NonNull
  public final TextInputLayout secondaryTextFieldLayout;

  @NonNull
  public final MaterialTextView secondaryFieldLabel;

  @NonNull
  public final MaterialTextView secondaryFieldHint;

  @NonNull
  public final MaterialRadioButton firstOptionButton;

  /**
   * The LinearLayout is checked between the two option buttons, so its ID is reported only when
   * firstOptionButton resolved and optionsContainer did not.
   */
  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final MaterialRadioButton secondOptionButton;

  @NonNull
  public final RadioGroup choiceGroup;

  @NonNull
  public final MaterialTextView choiceTitleLabel;

  @NonNull
  public final MaterialTextView choiceSubtitleLabel;

  @NonNull
  public final MaterialRadioButton firstChoiceButton;

  @NonNull
  public final MaterialRadioButton secondChoiceButton;

  /**
   * Private, so only bind creates instances, after every argument is non-null. Eleven parameters
   * are MaterialTextView and four are MaterialRadioButton; swapping two of the same type at the
   * call in bind would compile yet bind the wrong views. Keep the parameter order and the argument
   * order in step.
   */
  private ExpenseFormBinding(@NonNull View rootView, @NonNull MaterialTextView textViewHeader1,
      @NonNull MaterialTextView textViewHeader2, @NonNull RelativeLayout headerLayout,
      @NonNull MaterialTextView textViewHeader44, @NonNull MaterialTextView subtitleLabel,
      @NonNull RadioGroup optionGroup, @NonNull MaterialTextView txtFiedTotalAmountLabel,
      @NonNull TextInputEditText textFieldClaimTotalAmount,
      @NonNull ImageButton clearInputButton,
      @NonNull TextInputLayout textFieldLayoutClaimTotalAmount,
      @NonNull TextInputEditText textFieldMemo, @NonNull RelativeLayout textFieldLayoutMemo,
      @NonNull TextInputLayout memoInputLayout, @NonNull MaterialTextView memoLabel,
      @NonNull MaterialTextView fieldLabel, @NonNull TextInputEditText secondaryTextField,
      @NonNull ImageButton secondaryClearButton,
      @NonNull TextInputLayout secondaryTextFieldLayout,
      @NonNull MaterialTextView secondaryFieldLabel,
      @NonNull MaterialTextView secondaryFieldHint,
      @NonNull MaterialRadioButton firstOptionButton, @NonNull LinearLayout optionsContainer,
      @NonNull MaterialRadioButton secondOptionButton, @NonNull RadioGroup choiceGroup,
      @NonNull MaterialTextView choiceTitleLabel, @NonNull MaterialTextView choiceSubtitleLabel,
      @NonNull MaterialRadioButton firstChoiceButton,
      @NonNull MaterialRadioButton secondChoiceButton) {
    this.rootView = rootView;
    this.textViewHeader1 = textViewHeader1;
    this.textViewHeader2 = textViewHeader2;
    this.headerLayout = headerLayout;
    this.textViewHeader44 = textViewHeader44;
    this.subtitleLabel = subtitleLabel;
    this.optionGroup = optionGroup;
    this.txtFiedTotalAmountLabel = txtFiedTotalAmountLabel;
    this.textFieldClaimTotalAmount = textFieldClaimTotalAmount;
    this.clearInputButton = clearInputButton;
    this.textFieldLayoutClaimTotalAmount = textFieldLayoutClaimTotalAmount;
    this.textFieldMemo = textFieldMemo;
    this.textFieldLayoutMemo = textFieldLayoutMemo;
    this.memoInputLayout = memoInputLayout;
    this.memoLabel = memoLabel;
    this.fieldLabel = fieldLabel;
    this.secondaryTextField = secondaryTextField;
    this.secondaryClearButton = secondaryClearButton;
    this.secondaryTextFieldLayout = secondaryTextFieldLayout;
    this.secondaryFieldLabel = secondaryFieldLabel;
    this.secondaryFieldHint = secondaryFieldHint;
    this.firstOptionButton = firstOptionButton;
    this.optionsContainer = optionsContainer;
    this.secondOptionButton = secondOptionButton;
    this.choiceGroup = choiceGroup;
    this.choiceTitleLabel = choiceTitleLabel;
    this.choiceSubtitleLabel = choiceSubtitleLabel;
    this.firstChoiceButton = firstChoiceButton;
    this.secondChoiceButton = secondChoiceButton;
  }

  /**
   * Returns the exact view given to bind, with no narrowing to a layout class.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only factory here. rootView may be any view that holds all 28 required children; otherwise
   * a NullPointerException is thrown, or a ClassCastException if a child has the wrong class.
   */
  @NonNull
  public static ExpenseFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing ID is reported.
    int id;
    // A failed check breaks out of this labelled block, skipping the return. Control reaches the
    // throw below with id still set to the ID that was just tried.
    missingId: {
      id = ResourceIds.text_view_header_1;
      // The cast runs before the null check. A null passes the cast, but a view of another class
      // under this ID throws ClassCastException here instead.
      MaterialTextView textViewHeader1 = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (textViewHeader1 == null) {
        break missingId;
      }

      id = ResourceIds.text_view_header_2;
      MaterialTextView textViewHeader2 = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (textViewHeader2 == null) {
        break missingId;
      }

      id = ResourceIds.header_layout;
      RelativeLayout headerLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.text_view_header_44;
      MaterialTextView textViewHeader44 = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (textViewHeader44 == null) {
        break missingId;
      }

      id = ResourceIds.subtitle_label;
      MaterialTextView subtitleLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = ResourceIds.option_group;
      RadioGroup optionGroup = (RadioGroup) ViewFinder.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = ResourceIds.txt_fied_total_amount_label;
      MaterialTextView txtFiedTotalAmountLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (txtFiedTotalAmountLabel == null) {
        break missingId;
      }

      // Worked case: the first seven lookups succeed and text_field_claim_total_amount returns
      // null. At the break, id holds ResourceIds.text_field_claim_total_amount and the remaining
      // 20 IDs are not tried.
      id = ResourceIds.text_field_claim_total_amount;
      TextInputEditText textFieldClaimTotalAmount = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (textFieldClaimTotalAmount == null) {
        break missingId;
      }

      id = ResourceIds.clear_input_button;
      ImageButton clearInputButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (clearInputButton == null) {
        break missingId;
      }

      id = ResourceIds.text_field_layout_claim_total_amount;
      TextInputLayout textFieldLayoutClaimTotalAmount = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (textFieldLayoutClaimTotalAmount == null) {
        break missingId;
      }

      id = ResourceIds.text_field_memo;
      TextInputEditText textFieldMemo = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (textFieldMemo == null) {
        break missingId;
      }

      id = ResourceIds.text_field_layout_memo;
      RelativeLayout textFieldLayoutMemo = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (textFieldLayoutMemo == null) {
        break missingId;
      }

      id = ResourceIds.memo_input_layout;
      TextInputLayout memoInputLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (memoInputLayout == null) {
        break missingId;
      }

      id = ResourceIds.memo_label;
      MaterialTextView memoLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (memoLabel == null) {
        break missingId;
      }

      id = ResourceIds.field_label;
      MaterialTextView fieldLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (fieldLabel == null) {
        break missingId;
      }

      id = ResourceIds.secondary_text_field;
      TextInputEditText secondaryTextField = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (secondaryTextField == null) {
        break missingId;
      }

      id = ResourceIds.secondary_clear_button;
      ImageButton secondaryClearButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (secondaryClearButton == null) {
        break missingId;
      }

      id = ResourceIds.secondary_text_field_layout;
      TextInputLayout secondaryTextFieldLayout = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (secondaryTextFieldLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondary_field_label;
      MaterialTextView secondaryFieldLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (secondaryFieldLabel == null) {
        break missingId;
      }

      id = ResourceIds.secondary_field_hint;
      MaterialTextView secondaryFieldHint = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (secondaryFieldHint == null) {
        break missingId;
      }

      id = ResourceIds.first_option_button;
      MaterialRadioButton firstOptionButton = (MaterialRadioButton) ViewFinder.findChildViewById(rootView, id);
      if (firstOptionButton == null) {
        break missingId;
      }

      id = ResourceIds.options_container;
      LinearLayout optionsContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = ResourceIds.second_option_button;
      MaterialRadioButton secondOptionButton = (MaterialRadioButton) ViewFinder.findChildViewById(rootView, id);
      if (secondOptionButton == null) {
        break missingId;
      }

      id = ResourceIds.choice_group;
      RadioGroup choiceGroup = (RadioGroup) ViewFinder.findChildViewById(rootView, id);
      if (choiceGroup == null) {
        break missingId;
      }

      id = ResourceIds.choice_title_label;
      MaterialTextView choiceTitleLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (choiceTitleLabel == null) {
        break missingId;
      }

      id = ResourceIds.choice_subtitle_label;
      MaterialTextView choiceSubtitleLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (choiceSubtitleLabel == null) {
        break missingId;
      }

      id = ResourceIds.first_choice_button;
      MaterialRadioButton firstChoiceButton = (MaterialRadioButton) ViewFinder.findChildViewById(rootView, id);
      if (firstChoiceButton == null) {
        break missingId;
      }

      // Last of the 28 checks; passing it is the only way to reach the constructor call.
      id = ResourceIds.second_choice_button;
      MaterialRadioButton secondChoiceButton = (MaterialRadioButton) ViewFinder.findChildViewById(rootView, id);
      if (secondChoiceButton == null) {
        break missingId;
      }

      // rootView goes in uncast, so unlike the layouts with a typed root, no ClassCastException
      // can come from the root itself.
      return new ExpenseFormBinding(rootView, textViewHeader1, textViewHeader2, headerLayout,
          textViewHeader44, subtitleLabel, optionGroup, txtFiedTotalAmountLabel,
          textFieldClaimTotalAmount, clearInputButton, textFieldLayoutClaimTotalAmount,
          textFieldMemo, textFieldLayoutMemo, memoInputLayout, memoLabel, fieldLabel,
          secondaryTextField, secondaryClearButton, secondaryTextFieldLayout, secondaryFieldLabel,
          secondaryFieldHint, firstOptionButton, optionsContainer, secondOptionButton,
          choiceGroup, choiceTitleLabel, choiceSubtitleLabel, firstChoiceButton,
          secondChoiceButton);
    }
    // Looks up the resource name for the id that failed, so the message shows a readable ID rather
    // than an integer.
    String missingId = Integer.parseInt("0") != 0 ? null : rootView.getResources().getResourceName(id);
    // Throwing keeps the @NonNull result of bind; the message is the fixed prefix plus that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
