/*
 * Wraps an inflated form layout in typed references: a title, a scroll view, eight text inputs,
 * one auto-complete field, nine input layouts, and a nested SingleButtonBinding for an included
 * section. inflate builds the tree from the edit_form layout, optionally adds it to a parent, and
 * passes it to bind. bind resolves every child by id in a fixed order and throws, naming the first
 * one that is absent. The included section is not stored as a view: bind finds its root and
 * delegates to SingleButtonBinding.bind, so the lookups inside that layout are handled by that
 * call.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.ui.view.NoSaveRelativeLayout;

public final class EditFormBinding implements ViewBinding {
  /**
   * The root is a NoSaveRelativeLayout, which is the type bind casts the passed view to.
   */
  private final NoSaveRelativeLayout root;

  public final TextInputEditText editText1;

  public final TextInputEditText editText2;

  public final TextInputEditText editText3;

  public final TextInputEditText editText4;

  public final TextInputEditText editText5;

  public final TextInputEditText editText6;

  public final TextInputEditText editText7;

  public final TextInputEditText editText8;

  /**
   * A binding for an included sub-layout rather than a plain view; it is built from the child
   * found under ResourceIds.includedSection.
   */
  public final SingleButtonBinding includedSection;

  public final MaterialAutoCompleteTextView autoCompleteTextView1;

  public final MaterialTextView titleText;

  public final ScrollView scrollView;

  public final TextInputLayout textInputLayout1;

  public final TextInputLayout textInputLayout2;

  public final TextInputLayout textInputLayout3;

  public final TextInputLayout textInputLayout4;

  public final TextInputLayout textInputLayout5;

  public final TextInputLayout textInputLayout6;

  public final TextInputLayout textInputLayout7;

  public final TextInputLayout textInputLayout8;

  public final TextInputLayout textInputLayout9;

  /**
   * The parameter order follows the lookup order in bind, and the call at the end of bind must
   * stay in step with it, because swapping two arguments of the same type compiles without error
   * but exchanges the fields.
   */
  private EditFormBinding(
      NoSaveRelativeLayout root,
      MaterialTextView titleText,
      TextInputEditText editText1,
      TextInputLayout textInputLayout1,
      SingleButtonBinding includedSection,
      TextInputEditText editText2,
      TextInputEditText editText3,
      TextInputLayout textInputLayout2,
      TextInputLayout textInputLayout3,
      TextInputEditText editText4,
      TextInputLayout textInputLayout4,
      ScrollView scrollView,
      MaterialAutoCompleteTextView autoCompleteTextView1,
      TextInputLayout textInputLayout5,
      TextInputEditText editText5,
      TextInputLayout textInputLayout6,
      TextInputEditText editText6,
      TextInputLayout textInputLayout7,
      TextInputEditText editText7,
      TextInputEditText editText8,
      TextInputLayout textInputLayout8,
      TextInputLayout textInputLayout9
  ) {
    this.root = root;
    this.titleText = titleText;
    this.editText1 = editText1;
    this.textInputLayout1 = textInputLayout1;
    this.includedSection = includedSection;
    this.editText2 = editText2;
    this.editText3 = editText3;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayout3 = textInputLayout3;
    this.editText4 = editText4;
    this.textInputLayout4 = textInputLayout4;
    this.scrollView = scrollView;
    this.autoCompleteTextView1 = autoCompleteTextView1;
    this.textInputLayout5 = textInputLayout5;
    this.editText5 = editText5;
    this.textInputLayout6 = textInputLayout6;
    this.editText6 = editText6;
    this.textInputLayout7 = textInputLayout7;
    this.editText7 = editText7;
    this.editText8 = editText8;
    this.textInputLayout8 = textInputLayout8;
    this.textInputLayout9 = textInputLayout9;
  }

  @Override
  public NoSaveRelativeLayout getRoot() {
    return root;
  }

  /**
   * Resolves twenty-one children of rootView in a fixed order and returns a binding, or throws for
   * the first one it cannot find; views after a missing one are never looked up.
   */
  public static EditFormBinding bind(View rootView) {
    // Set before each lookup, so that after a break it names the view that was missing.
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      // The title is looked up under ResourceIds.formTitleText, although the field it fills is
      // called titleText.
      id = ResourceIds.formTitleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ResourceIds.editText1;
      TextInputEditText editText1 = ViewBindings.findChildViewById(rootView, id);
      if (editText1 == null) {
        break missingId;
      }
      id = ResourceIds.textInputLayout1;
      TextInputLayout textInputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout1 == null) {
        break missingId;
      }
      id = ResourceIds.includedSection;
      // Found as a plain View, because only the included layout's root is needed here to build the
      // nested binding.
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // Runs SingleButtonBinding.bind before editText2 is looked up, so whatever that call does
      // when its own views are missing happens at this point in the sequence.
      SingleButtonBinding binding_includedSection = SingleButtonBinding.bind(includedSection);
      // parseInt of "0" yields 0, so the else branch always runs: id becomes
      // ResourceIds.editText2, and binding_includedSection keeps the nested binding.
      if (Integer.parseInt("0") != 0) {
        id = 1;
        binding_includedSection = null;
      } else {
        id = ResourceIds.editText2;
      }
      TextInputEditText editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }
      id = ResourceIds.editText3;
      TextInputEditText editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }
      id = ResourceIds.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }
      id = ResourceIds.textInputLayout3;
      TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }
      id = ResourceIds.editText4;
      TextInputEditText editText4 = ViewBindings.findChildViewById(rootView, id);
      if (editText4 == null) {
        break missingId;
      }
      id = ResourceIds.textInputLayout4;
      TextInputLayout textInputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout4 == null) {
        break missingId;
      }
      id = ResourceIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = ResourceIds.autoCompleteTextView1;
      MaterialAutoCompleteTextView autoCompleteTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteTextView1 == null) {
        break missingId;
      }
      id = ResourceIds.textInputLayout5;
      TextInputLayout textInputLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout5 == null) {
        break missingId;
      }
      id = ResourceIds.editText5;
      TextInputEditText editText5 = ViewBindings.findChildViewById(rootView, id);
      if (editText5 == null) {
        break missingId;
      }
      id = ResourceIds.textInputLayout6;
      TextInputLayout textInputLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout6 == null) {
        break missingId;
      }
      id = ResourceIds.editText6;
      TextInputEditText editText6 = ViewBindings.findChildViewById(rootView, id);
      if (editText6 == null) {
        break missingId;
      }
      id = ResourceIds.textInputLayout7;
      TextInputLayout textInputLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout7 == null) {
        break missingId;
      }
      id = ResourceIds.editText7;
      TextInputEditText editText7 = ViewBindings.findChildViewById(rootView, id);
      if (editText7 == null) {
        break missingId;
      }
      id = ResourceIds.editText8;
      TextInputEditText editText8 = ViewBindings.findChildViewById(rootView, id);
      if (editText8 == null) {
        break missingId;
      }
      id = ResourceIds.textInputLayout8;
      TextInputLayout textInputLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout8 == null) {
        break missingId;
      }
      id = ResourceIds.textInputLayout9;
      TextInputLayout textInputLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout9 == null) {
        break missingId;
      }
      // Reached only after every lookup succeeded; the cast requires the root to be a
      // NoSaveRelativeLayout, or a ClassCastException is thrown.
      return new EditFormBinding((NoSaveRelativeLayout) rootView, titleText, editText1, textInputLayout1, binding_includedSection, editText2, editText3, textInputLayout2, textInputLayout3, editText4, textInputLayout4, scrollView, autoCompleteTextView1, textInputLayout5, editText5, textInputLayout6, editText6, textInputLayout7, editText7, editText8, textInputLayout8, textInputLayout9);
    }
    // Example: if scrollView is absent, id equals ResourceIds.scrollView here, and the message
    // ends with its full resource name.
    Resources resources = rootView.getResources();
    // parseInt of "0" yields 0, so the resource name is always looked up; getResourceName throws
    // Resources.NotFoundException for an id with no resource.
    String missingId = Integer.parseInt("0") == 0 ? resources.getResourceName(id) : null;
    // This method has no catch, so it either returns a binding or throws; it never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with attachToParent false so that the returned view is the form's own root, then adds
   * it manually when requested; parent must be non-null whenever attachToParent is true.
   */
  public static EditFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIds.edit_form, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
}
