/*
 * Gives typed access to the children of a receipt list row whose root is a ConstraintLayout. The
 * children are avatar and thumbnail images, a badge layout and a content layout, several text
 * views, an icon, and an included sub-layout wrapped in its own SummaryRowBinding. inflate builds
 * the row from its layout resource and hands it to bind. bind fetches each child by ID in a fixed
 * order, throws a NullPointerException naming the first absent ID, and binds the included
 * sub-layout last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class ReceiptItemBinding implements ViewBinding {
    public final ShapeableImageView avatarImage;

    public final RelativeLayout badgeLayout;

    public final MaterialTextView dateText;

    public final MaterialTextView amountText;

    public final MaterialTextView nameText;

    public final MaterialTextView titleText;

    public final ShapeableImageView thumbnailImage;

    public final RelativeLayout contentLayout;

    public final MaterialTextView subtitleText;

    public final MaterialTextView footerText;

    public final ImageView iconImage;

    /**
     * Typed as ConstraintLayout, so bind casts its argument and throws ClassCastException for any
     * other root type.
     */
    private final ConstraintLayout root;

    /**
     * A nested binding rather than a view; callers reach the included sub-layout's own children
     * through it.
     */
    public final SummaryRowBinding includedRow;

    public final MaterialTextView statusText;

    /**
     * The parameters follow the lookup order in bind, not the field declaration order; the
     * constructor call in bind must list the arguments in these same positions.
     */
    private ReceiptItemBinding(
            ConstraintLayout root,
            ShapeableImageView avatarImage,
            RelativeLayout badgeLayout,
            MaterialTextView nameText,
            RelativeLayout contentLayout,
            ShapeableImageView thumbnailImage,
            MaterialTextView titleText,
            MaterialTextView subtitleText,
            MaterialTextView dateText,
            MaterialTextView amountText,
            MaterialTextView statusText,
            MaterialTextView footerText,
            ImageView iconImage,
            SummaryRowBinding includedRow
    ) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.badgeLayout = badgeLayout;
        this.nameText = nameText;
        this.contentLayout = contentLayout;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.amountText = amountText;
        this.statusText = statusText;
        this.footerText = footerText;
        this.iconImage = iconImage;
        this.includedRow = includedRow;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Walks thirteen typed lookups and then the included view; the first null stops the walk and
     * leaves i set to that ID.
     */
    public static ReceiptItemBinding bind(View rootView) {
        int i = ResourceIds.item_avatar_image;
        // findChildViewById searches below rootView rather than rootView itself; if rootView is
        // not a ViewGroup, this first lookup returns null and the error names item_avatar_image.
        ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, i);
        if (avatarImage != null) {
            i = ResourceIds.item_badge_layout;
            RelativeLayout badgeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
            if (badgeLayout != null) {
                i = ResourceIds.item_name_text;
                MaterialTextView nameText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                if (nameText != null) {
                    i = ResourceIds.item_content_layout;
                    RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                    if (contentLayout != null) {
                        i = ResourceIds.item_thumbnail_image;
                        ShapeableImageView thumbnailImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, i);
                        if (thumbnailImage != null) {
                            i = ResourceIds.item_title_text;
                            MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                            if (titleText != null) {
                                i = ResourceIds.item_subtitle_text;
                                MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                if (subtitleText != null) {
                                    i = ResourceIds.item_date_text;
                                    MaterialTextView dateText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                    if (dateText != null) {
                                        i = ResourceIds.item_amount_text;
                                        MaterialTextView amountText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                        if (amountText != null) {
                                            i = ResourceIds.item_status_text;
                                            MaterialTextView statusText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                            if (statusText != null) {
                                                i = ResourceIds.item_footer_text;
                                                MaterialTextView footerText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                                if (footerText != null) {
                                                    i = ResourceIds.item_icon_image;
                                                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, i);
                                                    if (iconImage != null) {
                                                        i = ResourceIds.item_included_row;
                                                        // Fetched as a plain View with no cast, because it
                                                        // is only handed on to SummaryRowBinding.bind rather
                                                        // than stored directly.
                                                        View includedRow = ViewBindings.findChildViewById(rootView, i);
                                                        if (includedRow != null) {
                                                            // SummaryRowBinding.bind is called only after all
                                                            // thirteen direct children and the included view
                                                            // were found, so nothing it does runs for an
                                                            // incomplete row.
                                                            return new ReceiptItemBinding((ConstraintLayout) rootView, avatarImage, badgeLayout, nameText, contentLayout, thumbnailImage, titleText, subtitleText, dateText, amountText, statusText, footerText, iconImage, SummaryRowBinding.bind(includedRow));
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
        // For example, if everything up to amountText is present but item_status_text is missing,
        // i equals item_status_text here, and footerText, iconImage and the included row are never
        // looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static ReceiptItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so parent only provides layout parameters; attachment, when
        // requested, is done below with addView, and bind then runs on the same root either way.
        View root = inflater.inflate(LayoutIds.receipt_item, parent, false);
        // When attachToParent is true, parent must be non-null. Because bind runs afterwards, a
        // missing child throws after the root has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
