/*
 * Binds the summary layout's root RelativeLayout to thirty-five typed references. These are
 * dividers, VerticalLine views, rows, columns, text views, one ImageView and a nested
 * SummaryHeaderBinding. inflate builds the tree from R.layout.summary, optionally attaches it, and
 * always calls bind. bind performs thirty-four id lookups in a fixed order, takes container from
 * the root itself, and stops at the first null with a NullPointerException naming that id. Only a
 * full set reaches the private constructor, whose parameters follow the field order. The fields
 * are final, so a binding stays tied to one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.ui.view.VerticalLine;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class SummaryBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Like the other plain View fields here, it is stored without a cast. Any view class at its id
   * is accepted.
   */
  public final View dividerTop;

  public final View dividerBottom;

  /**
   * Declared as VerticalLine, so a different view class at R.id.vertical_line_left fails the cast
   * in bind with ClassCastException. That is a different error from the missing-view message.
   */
  public final VerticalLine verticalLineLeft;

  /**
   * The same object as rootView, because bind assigns the root rather than looking up a child for
   * it.
   */
  public final RelativeLayout container;

  public final MaterialTextView headerTitle;

  /**
   * Nested binding over the view at R.id.header_details, built by SummaryHeaderBinding.bind.
   * Callers reach that block's children through it instead of a raw View.
   */
  public final SummaryHeaderBinding headerDetails;

  public final LinearLayout headerRow;

  public final View lineTwoTop;

  public final View lineTwoBottom;

  public final MaterialTextView valueTwo;

  public final LinearLayout leftColumn;

  public final MaterialTextView valueThree;

  public final View dividerFour;

  public final View dividerFourBottom;

  public final VerticalLine verticalLineMiddle;

  public final LinearLayout columnFour;

  public final MaterialTextView footerLabel;

  public final MaterialTextView footerValue;

  public final LinearLayout footerRow;

  public final View dividerFive;

  public final View dividerFiveBottom;

  /**
   * Found at R.id.line_five and cast to VerticalLine, like the left, middle and right lines.
   */
  public final VerticalLine lineFive;

  public final RelativeLayout statusLayout;

  /**
   * Filled from R.id.name_text, an id also used by the row binding. Each binding resolves it
   * within its own root, so the two do not conflict.
   */
  public final MaterialTextView nameText;

  public final MaterialTextView detailText;

  public final LinearLayout detailRow;

  /**
   * Declared as the platform ImageView, so any ImageView subclass at R.id.detail_icon passes the
   * cast.
   */
  public final ImageView detailIcon;

  public final View dividerSix;

  public final View dividerSixBottom;

  public final VerticalLine verticalLineRight;

  public final MaterialTextView totalLabel;

  public final MaterialTextView totalValue;

  public final LinearLayout totalRow;

  /**
   * amountText and dateText use the same ids as in the row binding. These are the last two lookups
   * in bind, so they are checked only after every other view was found.
   */
  public final MaterialTextView amountText;

  public final MaterialTextView dateText;

  /**
   * Thirty-six positional parameters, many of the same type. Arguments that are out of order still
   * compile but wire fields to the wrong views, so keep the call in bind matched to this list.
   */
  private SummaryBinding(RelativeLayout rootView, View dividerTop, View dividerBottom,
      VerticalLine verticalLineLeft, RelativeLayout container, MaterialTextView headerTitle,
      SummaryHeaderBinding headerDetails, LinearLayout headerRow, View lineTwoTop,
      View lineTwoBottom, MaterialTextView valueTwo, LinearLayout leftColumn,
      MaterialTextView valueThree, View dividerFour, View dividerFourBottom,
      VerticalLine verticalLineMiddle, LinearLayout columnFour, MaterialTextView footerLabel,
      MaterialTextView footerValue, LinearLayout footerRow, View dividerFive,
      View dividerFiveBottom, VerticalLine lineFive, RelativeLayout statusLayout,
      MaterialTextView nameText, MaterialTextView detailText, LinearLayout detailRow,
      ImageView detailIcon, View dividerSix, View dividerSixBottom,
      VerticalLine verticalLineRight, MaterialTextView totalLabel, MaterialTextView totalValue,
      LinearLayout totalRow, MaterialTextView amountText, MaterialTextView dateText) {
    this.rootView = rootView;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.verticalLineLeft = verticalLineLeft;
    this.container = container;
    this.headerTitle = headerTitle;
    this.headerDetails = headerDetails;
    this.headerRow = headerRow;
    this.lineTwoTop = lineTwoTop;
    this.lineTwoBottom = lineTwoBottom;
    this.valueTwo = valueTwo;
    this.leftColumn = leftColumn;
    this.valueThree = valueThree;
    this.dividerFour = dividerFour;
    this.dividerFourBottom = dividerFourBottom;
    this.verticalLineMiddle = verticalLineMiddle;
    this.columnFour = columnFour;
    this.footerLabel = footerLabel;
    this.footerValue = footerValue;
    this.footerRow = footerRow;
    this.dividerFive = dividerFive;
    this.dividerFiveBottom = dividerFiveBottom;
    this.lineFive = lineFive;
    this.statusLayout = statusLayout;
    this.nameText = nameText;
    this.detailText = detailText;
    this.detailRow = detailRow;
    this.detailIcon = detailIcon;
    this.dividerSix = dividerSix;
    this.dividerSixBottom = dividerSixBottom;
    this.verticalLineRight = verticalLineRight;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
    this.totalRow = totalRow;
    this.amountText = amountText;
    this.dateText = dateText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then adds the root
   * by hand when asked. parent must be non-null when attachToParent is true. A layout missing any
   * required view fails here, through bind.
   */
  public static SummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom, from divider_top to date_text. When several ids are missing, the
   * exception names only the first of them. For example, with both value_two and total_row absent,
   * value_two is reported and total_row is never checked.
   */
  public static SummaryBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.divider_top;
      View dividerTop = ViewFinder.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.divider_bottom;
      View dividerBottom = ViewFinder.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.vertical_line_left;
      VerticalLine verticalLineLeft = (VerticalLine) ViewFinder.findChildViewById(rootView, id);
      if (verticalLineLeft == null) {
        break missingId;
      }

      // The root is cast only after the first three lookups. A missing divider_top, divider_bottom
      // or vertical_line_left is therefore reported before a wrong root type could raise
      // ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.header_title;
      MaterialTextView headerTitle = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.header_details;
      View headerDetails = ViewFinder.findChildViewById(rootView, id);
      if (headerDetails == null) {
        break missingId;
      }
      // Runs immediately after the header_details view is found. Anything
      // SummaryHeaderBinding.bind raises surfaces before the header_row lookup and everything
      // after it.
      SummaryHeaderBinding binding_headerDetails = SummaryHeaderBinding.bind(headerDetails);

      id = R.id.header_row;
      LinearLayout headerRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.line_two_top;
      View lineTwoTop = ViewFinder.findChildViewById(rootView, id);
      if (lineTwoTop == null) {
        break missingId;
      }

      id = R.id.line_two_bottom;
      View lineTwoBottom = ViewFinder.findChildViewById(rootView, id);
      if (lineTwoBottom == null) {
        break missingId;
      }

      id = R.id.value_two;
      MaterialTextView valueTwo = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.left_column;
      LinearLayout leftColumn = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = R.id.value_three;
      MaterialTextView valueThree = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      id = R.id.divider_four;
      View dividerFour = ViewFinder.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = R.id.divider_four_bottom;
      View dividerFourBottom = ViewFinder.findChildViewById(rootView, id);
      if (dividerFourBottom == null) {
        break missingId;
      }

      id = R.id.vertical_line_middle;
      VerticalLine verticalLineMiddle = (VerticalLine) ViewFinder.findChildViewById(rootView, id);
      if (verticalLineMiddle == null) {
        break missingId;
      }

      id = R.id.column_four;
      LinearLayout columnFour = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (columnFour == null) {
        break missingId;
      }

      id = R.id.footer_label;
      MaterialTextView footerLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.footer_value;
      MaterialTextView footerValue = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (footerValue == null) {
        break missingId;
      }

      id = R.id.footer_row;
      LinearLayout footerRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = R.id.divider_five;
      View dividerFive = ViewFinder.findChildViewById(rootView, id);
      if (dividerFive == null) {
        break missingId;
      }

      id = R.id.divider_five_bottom;
      View dividerFiveBottom = ViewFinder.findChildViewById(rootView, id);
      if (dividerFiveBottom == null) {
        break missingId;
      }

      id = R.id.line_five;
      VerticalLine lineFive = (VerticalLine) ViewFinder.findChildViewById(rootView, id);
      if (lineFive == null) {
        break missingId;
      }

      id = R.id.status_layout;
      RelativeLayout statusLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      MaterialTextView nameText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      MaterialTextView detailText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.detail_row;
      LinearLayout detailRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (detailRow == null) {
        break missingId;
      }

      id = R.id.detail_icon;
      ImageView detailIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = R.id.divider_six;
      View dividerSix = ViewFinder.findChildViewById(rootView, id);
      if (dividerSix == null) {
        break missingId;
      }

      id = R.id.divider_six_bottom;
      View dividerSixBottom = ViewFinder.findChildViewById(rootView, id);
      if (dividerSixBottom == null) {
        break missingId;
      }

      id = R.id.vertical_line_right;
      VerticalLine verticalLineRight = (VerticalLine) ViewFinder.findChildViewById(rootView, id);
      if (verticalLineRight == null) {
        break missingId;
      }

      id = R.id.total_label;
      MaterialTextView totalLabel = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.total_value;
      MaterialTextView totalValue = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.total_row;
      LinearLayout totalRow = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (totalRow == null) {
        break missingId;
      }

      id = R.id.amount_text;
      MaterialTextView amountText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.date_text;
      MaterialTextView dateText = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root is cast again here for rootView. By this point the earlier cast for container has
      // already succeeded, so this one cannot fail.
      return new SummaryBinding((RelativeLayout) rootView, dividerTop, dividerBottom,
          verticalLineLeft, container, headerTitle, binding_headerDetails, headerRow, lineTwoTop,
          lineTwoBottom, valueTwo, leftColumn, valueThree, dividerFour, dividerFourBottom,
          verticalLineMiddle, columnFour, footerLabel, footerValue, footerRow, dividerFive,
          dividerFiveBottom, lineFive, statusLayout, nameText, detailText, detailRow, detailIcon,
          dividerSix, dividerSixBottom, verticalLineRight, totalLabel, totalValue, totalRow,
          amountText, dateText);
    }
    // Reached only through a break. id holds the lookup that returned null, and getResourceName
    // turns it into a readable name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
