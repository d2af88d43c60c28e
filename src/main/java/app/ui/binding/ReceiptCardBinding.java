/*
 * Binds the receipt card layout's root RelativeLayout to seventeen typed child references, one of
 * them a nested SummaryRowBinding. inflate creates the view tree from R.layout.summary_card,
 * optionally adds it to a parent, and always hands the root to bind. bind resolves each child by
 * id in a fixed order and stops at the first null, throwing a NullPointerException that names that
 * id. Only a complete set of views reaches the private constructor. After that the public final
 * fields never change, so the binding stays tied to the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.R;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class ReceiptCardBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final MaterialButton actionButton;

  /**
   * Filled from R.id.amount_value, an id whose name differs from this field's name.
   */
  public final MaterialTextView amountText;

  public final MaterialTextView categoryText;

  /**
   * Filled from R.id.date_value, an id whose name differs from this field's name.
   */
  public final MaterialTextView dateText;

  public final MaterialTextView extraText;

  public final RelativeLayout footer;

  /**
   * Nested binding built by SummaryRowBinding.bind over the view found at R.id.included_block. It
   * is not kept as a raw View, so callers reach that block's children through it.
   */
  public final SummaryRowBinding includedBlock;

  public final MaterialTextView noteText;

  public final MaterialTextView paymentText;

  public final ShapeableImageView photoImage;

  public final MaterialTextView statusText;

  public final MaterialTextView subtitleText;

  public final MaterialTextView taxText;

  public final ShapeableImageView thumbnail;

  public final MaterialTextView titleText;

  public final MaterialTextView totalText;

  public final MaterialTextView vendorText;

  /**
   * Private, so instances come only from bind, after every view lookup succeeded. Parameters
   * follow the field order, not the lookup order in bind.
   */
  private ReceiptCardBinding(RelativeLayout rootView, MaterialButton actionButton,
      MaterialTextView amountText, MaterialTextView categoryText, MaterialTextView dateText,
      MaterialTextView extraText, RelativeLayout footer, SummaryRowBinding includedBlock,
      MaterialTextView noteText, MaterialTextView paymentText, ShapeableImageView photoImage,
      MaterialTextView statusText, MaterialTextView subtitleText, MaterialTextView taxText,
      ShapeableImageView thumbnail, MaterialTextView titleText, MaterialTextView totalText,
      MaterialTextView vendorText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.amountText = amountText;
    this.categoryText = categoryText;
    this.dateText = dateText;
    this.extraText = extraText;
    this.footer = footer;
    this.includedBlock = includedBlock;
    this.noteText = noteText;
    this.paymentText = paymentText;
    this.photoImage = photoImage;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.taxText = taxText;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.totalText = totalText;
    this.vendorText = vendorText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params, then adds the
   * root by hand when asked. This means parent must be non-null when attachToParent is true.
   * Either way the result goes through bind, so a layout missing any required view fails right
   * here.
   */
  public static ReceiptCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.summary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order, from photo_image to extra_text, decides which id the exception names when
   * several are missing. For example, with title_text and extra_text both absent, title_text is
   * reported and extra_text is never checked.
   */
  public static ReceiptCardBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.photo_image;
      ShapeableImageView photoImage = (ShapeableImageView) ViewFinder.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      MaterialTextView titleText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      MaterialTextView subtitleText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.amount_value;
      MaterialTextView amountText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.tax_text;
      MaterialTextView taxText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = R.id.total_text;
      MaterialTextView totalText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.date_value;
      MaterialTextView dateText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ShapeableImageView thumbnail = (ShapeableImageView) ViewFinder.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.included_block;
      View includedBlock = ViewFinder.findChildViewById(rootView, id);
      if (includedBlock == null) {
        break missingId;
      }
      // Runs as soon as the included view is found, before the later lookups. Anything
      // SummaryRowBinding.bind raises therefore comes out ahead of checks for note_text through
      // extra_text.
      SummaryRowBinding binding_includedBlock = SummaryRowBinding.bind(includedBlock);

      id = R.id.note_text;
      MaterialTextView noteText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.category_text;
      MaterialTextView categoryText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.vendor_text;
      MaterialTextView vendorText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (vendorText == null) {
        break missingId;
      }

      id = R.id.payment_text;
      MaterialTextView paymentText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      id = R.id.status_text;
      MaterialTextView statusText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.extra_text;
      MaterialTextView extraText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // Arguments are positional, and many share the MaterialTextView type. Swapping two of them
      // would still compile but would wire the wrong views to fields, so keep this order matched
      // to the constructor.
      return new ReceiptCardBinding((RelativeLayout) rootView, actionButton, amountText,
          categoryText, dateText, extraText, footer, binding_includedBlock, noteText, paymentText,
          photoImage, statusText, subtitleText, taxText, thumbnail, titleText, totalText,
          vendorText);
    }
    // Reached only through a break, with id left at the failing lookup. getResourceName makes the
    // message readable instead of a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
