/*
 * Binds the views of the form detail layout, including a nested summary row binding and an add
 * button. inflate builds the layout and passes its root to bind, which fetches the children one
 * after another by resource ID. Each lookup is nested inside the previous non-null check. The
 * local id is reassigned before every lookup, so when any view is absent the method falls through
 * to the end and reports the name of that one ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class FormDetailBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ShapeableImageView avatar;

  public final TextView avatarText;

  public final MaterialDivider divider;

  /**
   * editText1 holds a TextInputLayout while editText2 is a TextInputEditText; they come from
   * separate IDs, and bind does not check how they are nested.
   */
  public final TextInputLayout editText1;

  public final TextInputEditText editText2;

  public final RelativeLayout header;

  public final MaterialButton imageButton1;

  public final MaterialButton imageButton2;

  public final ShapeableImageView imageView1;

  public final LinearLayout linearLayout1;

  public final ImageView imageView2;

  public final MaterialTextView textView1;

  public final LinearLayout lists;

  public final TextInputEditText input1;

  public final TextInputLayout input1Layout;

  public final RelativeLayout footer;

  public final ImageView imageView3;

  public final LinearLayout linearLayout3;

  public final ImageView imageView4;

  public final MaterialTextView textView2;

  public final MaterialButton imageButton3;

  public final MaterialTextView statusText;

  public final MaterialTextView amountText;

  public final MaterialTextView dateText;

  /**
   * summaryRow holds the binding built from the included row's view, not the view itself.
   */
  public final SummaryRowBinding summaryRow;

  public final MaterialButton add;

  private FormDetailBinding(RelativeLayout rootView, ShapeableImageView avatar, TextView avatarText,
      MaterialDivider divider, TextInputLayout editText1, TextInputEditText editText2,
      RelativeLayout header, MaterialButton imageButton1, MaterialButton imageButton2,
      ShapeableImageView imageView1, LinearLayout linearLayout1, ImageView imageView2,
      MaterialTextView textView1, LinearLayout lists, TextInputEditText input1,
      TextInputLayout input1Layout, RelativeLayout footer, ImageView imageView3,
      LinearLayout linearLayout3, ImageView imageView4, MaterialTextView textView2,
      MaterialButton imageButton3, MaterialTextView statusText, MaterialTextView amountText,
      MaterialTextView dateText, SummaryRowBinding summaryRow, MaterialButton add) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarText = avatarText;
    this.divider = divider;
    this.editText1 = editText1;
    this.editText2 = editText2;
    this.header = header;
    this.imageButton1 = imageButton1;
    this.imageButton2 = imageButton2;
    this.imageView1 = imageView1;
    this.linearLayout1 = linearLayout1;
    this.imageView2 = imageView2;
    this.textView1 = textView1;
    this.lists = lists;
    this.input1 = input1;
    this.input1Layout = input1Layout;
    this.footer = footer;
    this.imageView3 = imageView3;
    this.linearLayout3 = linearLayout3;
    this.imageView4 = imageView4;
    this.textView2 = textView2;
    this.imageButton3 = imageButton3;
    this.statusText = statusText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.summaryRow = summaryRow;
    this.add = add;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FormDetailBinding bind(View rootView) {
    // Casting a null lookup result does not throw in Java, so an absent view reaches its null
    // test. A view of another class under a matching ID throws ClassCastException at its cast
    // instead of producing the missing-view message.
    int id = ResourceIds.avatar;
    ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
    if (avatar != null) {
    id = ResourceIds.avatar_text;
    TextView avatarText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (avatarText != null) {
    id = ResourceIds.divider;
    MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, id);
    if (divider != null) {
    id = ResourceIds.editText_1;
    TextInputLayout editText1 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
    if (editText1 != null) {
    id = ResourceIds.editText_2;
    TextInputEditText editText2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
    if (editText2 != null) {
    id = ResourceIds.header;
    RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
    if (header != null) {
    id = ResourceIds.imageButton_1;
    MaterialButton imageButton1 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (imageButton1 != null) {
    id = ResourceIds.imageButton_2;
    MaterialButton imageButton2 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (imageButton2 != null) {
    id = ResourceIds.imageView_1;
    ShapeableImageView imageView1 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView1 != null) {
    id = ResourceIds.linearLayout_1;
    LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (linearLayout1 != null) {
    id = ResourceIds.imageView_2;
    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView2 != null) {
    id = ResourceIds.textView_1;
    MaterialTextView textView1 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
    if (textView1 != null) {
    id = ResourceIds.lists;
    LinearLayout lists = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (lists != null) {
    // Field names differ from the IDs read here: input1 comes from text_input, and input1Layout
    // from text_input_layout.
    id = ResourceIds.text_input;
    TextInputEditText input1 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
    if (input1 != null) {
    id = ResourceIds.text_input_layout;
    TextInputLayout input1Layout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
    if (input1Layout != null) {
    id = ResourceIds.footer;
    RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
    if (footer != null) {
    id = ResourceIds.imageView_3;
    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView3 != null) {
    id = ResourceIds.linearLayout_3;
    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (linearLayout3 != null) {
    id = ResourceIds.imageView_4;
    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (imageView4 != null) {
    id = ResourceIds.textView_2;
    MaterialTextView textView2 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
    if (textView2 != null) {
    id = ResourceIds.imageButton_3;
    MaterialButton imageButton3 = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (imageButton3 != null) {
    id = ResourceIds.status_text;
    MaterialTextView statusText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
    if (statusText != null) {
    id = ResourceIds.amount_text;
    MaterialTextView amountText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
    if (amountText != null) {
    id = ResourceIds.date_text;
    MaterialTextView dateText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
    if (dateText != null) {
    // The summary row is fetched as a plain View because it is handed to SummaryRowBinding.bind,
    // whose result is stored in place of the view.
    id = ResourceIds.summary_row;
    View summaryRow = ViewBindings.findChildViewById(rootView, id);
    if (summaryRow != null) {
      SummaryRowBinding summaryRowBinding = SummaryRowBinding.bind(summaryRow);
      // parseInt("0") yields 0, so the else branch runs: id becomes add, the last required view,
      // and the nested binding is kept as bind returned it.
      if (Integer.parseInt("0") != 0) {
        id = 1;
        summaryRowBinding = null;
      } else {
        id = ResourceIds.add;
      }
    MaterialButton add = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (add != null) {
      // rootView is cast to RelativeLayout only here, after every child is found; a root of
      // another type throws ClassCastException at this point.
      return new FormDetailBinding((RelativeLayout) rootView, avatar, avatarText, divider, editText1, editText2, header, imageButton1, imageButton2, imageView1, linearLayout1, imageView2, textView1, lists, input1, input1Layout, footer, imageView3, linearLayout3, imageView4, textView2, imageButton3, statusText, amountText, dateText, summaryRowBinding, add);
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    }
    // Reached when any lookup returned null, with id still holding that lookup's ID. For example,
    // if divider is missing, id was set to divider just before, and getResourceName turns it into
    // the full resource name for the message. parseInt("0") is 0, so the name is always looked up.
    String str = Integer.parseInt("0") != 0 ? null : rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }

  /**
   * Inflates with attachment off so that the inflater returns the layout's own root, which bind
   * needs, then adds that root to parent by hand when asked. With attachToParent true and a null
   * parent, addView throws NullPointerException. If bind throws, the root has already been added.
   */
  public static FormDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root;
    root = inflater.inflate(LayoutIds.form_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
