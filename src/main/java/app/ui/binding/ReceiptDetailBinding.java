/*
 * Gives typed access to the twenty-two named children of a receipt detail view. These are the
 * card, header and details layouts, text views for title, date, vendor, category, tax, total,
 * notes, tip and currency, and a footer with its divider and action row. They also include share
 * and delete texts, a sync switch, a status text, a banner and an empty-state container. The
 * constructor is private, so bind is the only way to build an instance. bind fetches each child by
 * ID in a fixed order and throws if any is absent, so a built binding never holds a null view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.view.GenericBannerView;

public final class ReceiptDetailBinding implements ViewBinding {
    /**
     * Each public view field is assigned once in the constructor and is non-null, because bind
     * calls the constructor only after every lookup has succeeded.
     */
    public final MaterialCardView cardView;

    public final LinearLayout detailsLayout;

    public final MaterialTextView dateText;

    public final MaterialTextView categoryText;

    public final MaterialTextView totalText;

    public final RelativeLayout containerLayout;

    public final MaterialTextView deleteText;

    public final MaterialTextView titleText;

    /**
     * Held as a plain View: bind never casts its argument, so any view type may serve as the root,
     * unlike the other bindings here that require a specific layout class.
     */
    private final View root;

    public final MaterialTextView statusText;

    public final LinearLayout headerLayout;

    public final MaterialTextView vendorText;

    public final MaterialTextView notesText;

    public final LinearLayout footerLayout;

    public final MaterialDivider divider;

    public final LinearLayout actionLayout;

    public final GenericBannerView bannerView;

    public final MaterialTextView shareText;

    public final MaterialTextView taxText;

    public final MaterialTextView emptyText;

    public final MaterialTextView tipText;

    public final SwitchMaterial syncSwitch;

    public final MaterialTextView currencyText;

    /**
     * The parameter order follows the lookup order in bind, not the field declaration order. A new
     * view must therefore be added both here and in the constructor call at the end of bind, in
     * matching positions.
     */
    private ReceiptDetailBinding(
            View root,
            MaterialCardView cardView,
            LinearLayout headerLayout,
            LinearLayout detailsLayout,
            MaterialTextView titleText,
            MaterialTextView dateText,
            MaterialTextView vendorText,
            MaterialTextView categoryText,
            MaterialTextView taxText,
            MaterialTextView totalText,
            MaterialTextView notesText,
            MaterialTextView tipText,
            MaterialTextView currencyText,
            LinearLayout footerLayout,
            MaterialDivider divider,
            LinearLayout actionLayout,
            MaterialTextView shareText,
            MaterialTextView deleteText,
            SwitchMaterial syncSwitch,
            MaterialTextView statusText,
            GenericBannerView bannerView,
            RelativeLayout containerLayout,
            MaterialTextView emptyText
    ) {
        this.root = root;
        this.cardView = cardView;
        this.headerLayout = headerLayout;
        this.detailsLayout = detailsLayout;
        this.titleText = titleText;
        this.dateText = dateText;
        this.vendorText = vendorText;
        this.categoryText = categoryText;
        this.taxText = taxText;
        this.totalText = totalText;
        this.notesText = notesText;
        this.tipText = tipText;
        this.currencyText = currencyText;
        this.footerLayout = footerLayout;
        this.divider = divider;
        this.actionLayout = actionLayout;
        this.shareText = shareText;
        this.deleteText = deleteText;
        this.syncSwitch = syncSwitch;
        this.statusText = statusText;
        this.bannerView = bannerView;
        this.containerLayout = containerLayout;
        this.emptyText = emptyText;
    }

    /**
     * Returns the exact view passed to bind, typed as View because the root is never narrowed.
     */
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Each step reassigns i before calling findChildViewById, so i always names the lookup in
     * progress; a null result skips every later lookup and falls through to the throw at the end.
     */
    public static ReceiptDetailBinding bind(View rootView) {
        int i = ResourceIds.detail_card_view;
        // findChildViewById searches the children of rootView and their descendants, not rootView
        // itself. It returns null when rootView is not a ViewGroup, in which case this first
        // lookup fails and the error names detail_card_view.
        MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, i);
        if (cardView != null) {
            i = ResourceIds.detail_header_layout;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (headerLayout != null) {
                i = ResourceIds.detail_details_layout;
                // The cast is not checked against the layout: if the view with this ID is some
                // other class, a ClassCastException is thrown here instead of the missing-view
                // error.
                LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                if (detailsLayout != null) {
                    i = ResourceIds.detail_title_text;
                    MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                    if (titleText != null) {
                        i = ResourceIds.detail_date_text;
                        MaterialTextView dateText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                        if (dateText != null) {
                            i = ResourceIds.detail_vendor_text;
                            MaterialTextView vendorText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                            if (vendorText != null) {
                                i = ResourceIds.detail_category_text;
                                MaterialTextView categoryText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                if (categoryText != null) {
                                    i = ResourceIds.detail_tax_text;
                                    MaterialTextView taxText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                    if (taxText != null) {
                                        // For example, if every view through taxText is present
                                        // but detail_total_text is absent, i equals
                                        // detail_total_text when control reaches the throw, and
                                        // notesText onward are never looked up.
                                        i = ResourceIds.detail_total_text;
                                        MaterialTextView totalText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                        if (totalText != null) {
                                            i = ResourceIds.detail_notes_text;
                                            MaterialTextView notesText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                            if (notesText != null) {
                                                i = ResourceIds.detail_tip_text;
                                                MaterialTextView tipText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                                if (tipText != null) {
                                                    i = ResourceIds.detail_currency_text;
                                                    MaterialTextView currencyText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                                    if (currencyText != null) {
                                                        i = ResourceIds.detail_footer_layout;
                                                        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                        if (footerLayout != null) {
                                                            i = ResourceIds.detail_divider;
                                                            // The divider is as required as the text views; it
                                                            // may be hidden in the layout, since hidden views
                                                            // are still found by ID, but removing its ID makes
                                                            // bind throw.
                                                            MaterialDivider divider = (MaterialDivider) ViewBindings.findChildViewById(rootView, i);
                                                            if (divider != null) {
                                                                i = ResourceIds.detail_action_layout;
                                                                LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                                if (actionLayout != null) {
                                                                    i = ResourceIds.detail_share_text;
                                                                    MaterialTextView shareText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                                                    if (shareText != null) {
                                                                        i = ResourceIds.detail_delete_text;
                                                                        MaterialTextView deleteText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                                                        if (deleteText != null) {
                                                                            i = ResourceIds.detail_sync_switch;
                                                                            // The cast requires the view at detail_sync_switch
                                                                            // to be a SwitchMaterial or a subclass of it.
                                                                            SwitchMaterial syncSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, i);
                                                                            if (syncSwitch != null) {
                                                                                i = ResourceIds.detail_status_text;
                                                                                MaterialTextView statusText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                                                                if (statusText != null) {
                                                                                    i = ResourceIds.detail_banner_view;
                                                                                    // GenericBannerView is a custom view type; the view
                                                                                    // at detail_banner_view must be that class or a
                                                                                    // subclass, or the cast throws.
                                                                                    GenericBannerView bannerView = (GenericBannerView) ViewBindings.findChildViewById(rootView, i);
                                                                                    if (bannerView != null) {
                                                                                        i = ResourceIds.detail_container_layout;
                                                                                        // The empty-state container and its text are looked
                                                                                        // up last, so if they are absent the error is raised
                                                                                        // only after all twenty other views were found.
                                                                                        RelativeLayout containerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                                                                        if (containerLayout != null) {
                                                                                            i = ResourceIds.detail_empty_text;
                                                                                            MaterialTextView emptyText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                                                                                            if (emptyText != null) {
                                                                                                // Argument order must match the constructor's
                                                                                                // parameter list. Many parameters share the type
                                                                                                // MaterialTextView, so swapping two of them still
                                                                                                // compiles but wires the wrong view to a field.
                                                                                                return new ReceiptDetailBinding(rootView, cardView, headerLayout, detailsLayout, titleText, dateText, vendorText, categoryText, taxText, totalText, notesText, tipText, currencyText, footerLayout, divider, actionLayout, shareText, deleteText, syncSwitch, statusText, bannerView, containerLayout, emptyText);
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
        // Reached only after a lookup returned null. getResourceName turns i into the full
        // resource name, so a missing empty-state text yields a message ending in
        // detail_empty_text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
