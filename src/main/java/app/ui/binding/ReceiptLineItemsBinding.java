/*
 * Wraps the receipt line items layout, a RelativeLayout root holding lists, labels, buttons,
 * images and nested containers, and exposes each child as a public final field. inflate builds the
 * tree from the layout resource and passes it to bind; bind looks up every child by ID in one
 * fixed sequence, builds the binding once all are found, and otherwise throws a
 * NullPointerException naming the first ID it failed to find. Both methods are nullable because
 * bind turns FragmentClaimsAiReceiptLineItemsBinding$ArrayOutOfBoundsException into a null result,
 * so every caller must check for null before reading fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentClaimsAiReceiptLineItemsBinding$ArrayOutOfBoundsException;

/**
 * Instances exist only through bind, since the constructor is private; every field is assigned
 * once there and never reassigned.
 */
public final class ReceiptLineItemsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was handed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final RelativeLayout emptyState;

  @NonNull
  public final MaterialTextView totalText;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final RelativeLayout contentPanel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView attachmentsList;

  @NonNull
  public final MaterialTextView noteText;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final LinearLayout sideRow;

  @NonNull
  public final LinearLayout actionsRow;

  @NonNull
  public final RecyclerView tagsList;

  @NonNull
  public final RelativeLayout header;

  /**
   * Resolved from the actionButton ID rather than an ID named after this field, so renaming that
   * ID in the layout changes which lookup fails; the action row binding resolves its confirm
   * button from the same ID name.
   */
  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialTextView amountLabel;

  @NonNull
  public final MaterialTextView dateLabel;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialTextView currencyText;

  @NonNull
  public final MaterialTextView taxText;

  @NonNull
  public final LinearLayout leftColumn;

  /**
   * Checked first in bind, so it is the ID reported when the layout lacks every child.
   */
  @NonNull
  public final RecyclerView lineItemsList;

  @NonNull
  public final LinearLayout rightColumn;

  @NonNull
  public final LinearLayout itemRow;

  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final MaterialTextView categoryLabel;

  /**
   * Takes the root plus one view per field, in an order unrelated to the lookup order in bind;
   * bind is the only caller.
   */
  private ReceiptLineItemsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton saveButton, @NonNull LinearLayout detailsContainer,
      @NonNull RelativeLayout emptyState, @NonNull MaterialTextView totalText,
      @NonNull LinearLayout footerRow, @NonNull LinearProgressIndicator progress,
      @NonNull MaterialTextView title, @NonNull ImageButton closeButton,
      @NonNull MaterialTextView subtitle, @NonNull ImageView photo,
      @NonNull RelativeLayout contentPanel, @NonNull ImageView icon,
      @NonNull RecyclerView attachmentsList, @NonNull MaterialTextView noteText,
      @NonNull ImageView arrow, @NonNull RelativeLayout footer, @NonNull LinearLayout sideRow,
      @NonNull LinearLayout actionsRow, @NonNull RecyclerView tagsList,
      @NonNull RelativeLayout header, @NonNull MaterialButton deleteButton,
      @NonNull MaterialTextView amountLabel, @NonNull MaterialTextView dateLabel,
      @NonNull ImageView warningIcon, @NonNull LinearLayout bottomBar,
      @NonNull MaterialTextView currencyText, @NonNull MaterialTextView taxText,
      @NonNull LinearLayout leftColumn, @NonNull RecyclerView lineItemsList,
      @NonNull LinearLayout rightColumn, @NonNull LinearLayout itemRow,
      @NonNull RecyclerView secondaryList, @NonNull MaterialTextView categoryLabel) {
    // Nothing is validated here, so the non-null guarantee for every field rests entirely on the
    // checks in bind.
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.detailsContainer = detailsContainer;
    this.emptyState = emptyState;
    this.totalText = totalText;
    this.footerRow = footerRow;
    this.progress = progress;
    this.title = title;
    this.closeButton = closeButton;
    this.subtitle = subtitle;
    this.photo = photo;
    this.contentPanel = contentPanel;
    this.icon = icon;
    this.attachmentsList = attachmentsList;
    this.noteText = noteText;
    this.arrow = arrow;
    this.footer = footer;
    this.sideRow = sideRow;
    this.actionsRow = actionsRow;
    this.tagsList = tagsList;
    this.header = header;
    this.deleteButton = deleteButton;
    this.amountLabel = amountLabel;
    this.dateLabel = dateLabel;
    this.warningIcon = warningIcon;
    this.bottomBar = bottomBar;
    this.currencyText = currencyText;
    this.taxText = taxText;
    this.leftColumn = leftColumn;
    this.lineItemsList = lineItemsList;
    this.rightColumn = rightColumn;
    this.itemRow = itemRow;
    this.secondaryList = secondaryList;
    this.categoryLabel = categoryLabel;
  }

  /**
   * Returns the same root instance on every call; the binding never replaces it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @Nullable
  public static ReceiptLineItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater compute layout params from the parent while
    // leaving attachment to the addView below; a null parent yields a view without parent-derived
    // layout params.
    View root = inflater.inflate(LayoutIds.fragment_claims_ai_receipt_line_items, parent, false);
    if (attachToParent) {
      // Attachment happens before bind runs, so the view stays in parent even if bind then throws
      // or returns null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree inflated elsewhere as well; it neither inflates nor attaches anything, it only
   * searches the descendants of rootView and casts the root.
   */
  @Nullable
  public static ReceiptLineItemsBinding bind(@NonNull View rootView) {
    // Only FragmentClaimsAiReceiptLineItemsBinding$ArrayOutOfBoundsException is caught; the
    // NullPointerException thrown for a missing view and any ClassCastException from a lookup or
    // the root cast propagate to the caller.
    try {
      // Always holds the ID of the lookup in progress, so when a check breaks out the message
      // still names the view that was absent.
      int id;
      // Breaking out of this block reports the ID of the first missing view.
      missingId: {
        // Lookups run in this order and the first absent view stops the sequence. For example, if
        // title and footerRow are both missing, only title is reported, because it is checked
        // third and footerRow last.
        id = ResourceIds.lineItemsList;
        // findChildViewById is generic, so a view with this ID but another class is not reported
        // as missing; the assignment throws ClassCastException instead.
        RecyclerView lineItemsList = ViewBindings.findChildViewById(rootView, id);
        if (lineItemsList == null) {
          break missingId;
        }

        id = ResourceIds.secondaryList;
        RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
        if (secondaryList == null) {
          break missingId;
        }

        id = ResourceIds.title;
        MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
          break missingId;
        }

        id = ResourceIds.progress;
        LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
          break missingId;
        }

        id = ResourceIds.subtitle;
        MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
          break missingId;
        }

        id = ResourceIds.header;
        RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
        if (header == null) {
          break missingId;
        }

        id = ResourceIds.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
          break missingId;
        }

        id = ResourceIds.amountLabel;
        MaterialTextView amountLabel = ViewBindings.findChildViewById(rootView, id);
        if (amountLabel == null) {
          break missingId;
        }

        id = ResourceIds.dateLabel;
        MaterialTextView dateLabel = ViewBindings.findChildViewById(rootView, id);
        if (dateLabel == null) {
          break missingId;
        }

        id = ResourceIds.categoryLabel;
        MaterialTextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
        if (categoryLabel == null) {
          break missingId;
        }

        // saveButton and deleteButton are both MaterialButton fields but come from different IDs,
        // saveButton and actionButton.
        id = ResourceIds.saveButton;
        MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
        if (saveButton == null) {
          break missingId;
        }

        id = ResourceIds.detailsContainer;
        LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
        if (detailsContainer == null) {
          break missingId;
        }

        id = ResourceIds.photo;
        ImageView photo = ViewBindings.findChildViewById(rootView, id);
        if (photo == null) {
          break missingId;
        }

        id = ResourceIds.footer;
        RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
          break missingId;
        }

        id = ResourceIds.actionsRow;
        LinearLayout actionsRow = ViewBindings.findChildViewById(rootView, id);
        if (actionsRow == null) {
          break missingId;
        }

        id = ResourceIds.totalText;
        MaterialTextView totalText = ViewBindings.findChildViewById(rootView, id);
        if (totalText == null) {
          break missingId;
        }

        id = ResourceIds.tagsList;
        RecyclerView tagsList = ViewBindings.findChildViewById(rootView, id);
        if (tagsList == null) {
          break missingId;
        }

        id = ResourceIds.arrow;
        ImageView arrow = ViewBindings.findChildViewById(rootView, id);
        if (arrow == null) {
          break missingId;
        }

        id = ResourceIds.contentPanel;
        RelativeLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
        if (contentPanel == null) {
          break missingId;
        }

        id = ResourceIds.noteText;
        MaterialTextView noteText = ViewBindings.findChildViewById(rootView, id);
        if (noteText == null) {
          break missingId;
        }

        id = ResourceIds.closeButton;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
          break missingId;
        }

        id = ResourceIds.leftColumn;
        LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
        if (leftColumn == null) {
          break missingId;
        }

        id = ResourceIds.rightColumn;
        LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
        if (rightColumn == null) {
          break missingId;
        }

        id = ResourceIds.taxText;
        MaterialTextView taxText = ViewBindings.findChildViewById(rootView, id);
        if (taxText == null) {
          break missingId;
        }

        id = ResourceIds.warningIcon;
        ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
        if (warningIcon == null) {
          break missingId;
        }

        id = ResourceIds.bottomBar;
        LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
        if (bottomBar == null) {
          break missingId;
        }

        id = ResourceIds.currencyText;
        MaterialTextView currencyText = ViewBindings.findChildViewById(rootView, id);
        if (currencyText == null) {
          break missingId;
        }

        id = ResourceIds.itemRow;
        LinearLayout itemRow = ViewBindings.findChildViewById(rootView, id);
        if (itemRow == null) {
          break missingId;
        }

        id = ResourceIds.sideRow;
        LinearLayout sideRow = ViewBindings.findChildViewById(rootView, id);
        if (sideRow == null) {
          break missingId;
        }

        id = ResourceIds.actionButton;
        MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
        if (deleteButton == null) {
          break missingId;
        }

        // The last three lookups, emptyState, attachmentsList and footerRow, are reached only once
        // every earlier view has been found.
        id = ResourceIds.emptyState;
        RelativeLayout emptyState = ViewBindings.findChildViewById(rootView, id);
        if (emptyState == null) {
          break missingId;
        }

        id = ResourceIds.attachmentsList;
        RecyclerView attachmentsList = ViewBindings.findChildViewById(rootView, id);
        if (attachmentsList == null) {
          break missingId;
        }

        id = ResourceIds.footerRow;
        LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
        if (footerRow == null) {
          break missingId;
        }

        // Arguments are matched by position, and many share a type, such as the nine
        // MaterialTextView parameters, so swapping two of them would still compile and bind the
        // wrong views; keep this order aligned with the constructor.
        return new ReceiptLineItemsBinding((RelativeLayout) rootView, saveButton, detailsContainer,
            emptyState, totalText, footerRow, progress, title, closeButton, subtitle, photo,
            contentPanel, icon, attachmentsList, noteText, arrow, footer, sideRow, actionsRow,
            tagsList, header, deleteButton, amountLabel, dateLabel, warningIcon, bottomBar,
            currencyText, taxText, leftColumn, lineItemsList, rightColumn, itemRow, secondaryList,
            categoryLabel);
      }
      // getResourceName gives the full name in package:type/entry form; an ID not present in the
      // resources makes it throw Resources.NotFoundException instead.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } catch (FragmentClaimsAiReceiptLineItemsBinding$ArrayOutOfBoundsException e) {
      // Null stands only for the caught exception; a missing view still ends in the
      // NullPointerException above.
      return null;
    }
  }
}
