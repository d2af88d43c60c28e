/*
 * Ties a receipt screen's view tree to typed fields, so callers reach its widgets directly instead
 * of looking each one up by id. inflate builds the tree from the receipt layout, adds it to a
 * parent on request, and hands it to bind. bind can also be called on its own for a tree that was
 * inflated elsewhere. bind resolves the views by id in a fixed order and stops at the first one it
 * cannot find, throwing a NullPointerException that names that id. Because the constructor is
 * private and bind is the only caller, a returned binding never holds a null view, and its fields
 * are final and never reassigned after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.R;

/**
 * Implements ViewBinding so generic code that only knows the interface can still reach the root
 * through getRoot. Instances come only from bind, either directly or through inflate, so any
 * object a caller holds has already passed the lookup checks.
 */
public final class ReceiptBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, whose return type is narrowed from View to
     * RelativeLayout. It is the exact view passed to bind, cast rather than looked up, so it is
     * the top of the tree that every other field was found under.
     */
    @NonNull
    private final RelativeLayout root;
    /**
     * The public fields below are final handles to views found under root. They point at live
     * views, so changing one (text, visibility, listeners) changes the screen directly, and the
     * fields stay valid for as long as that view tree is in use.
     */
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final MaterialButton secondaryButton;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final MaterialTextView footerText;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final LinearLayout menuLayout;
    /**
     * Typed as the AndroidX CardView, as is summaryCard, while itemCard uses MaterialCardView.
     * bind casts what it finds to the declared type, so a layout that changes one of these widgets
     * to another class must also change the field, the parameter and the lookup line to match.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final RelativeLayout toolbarLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout listLayout;
    /**
     * A ViewPager2 shows nothing until a caller sets an adapter on it; bind only finds it and does
     * not configure it.
     */
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final MaterialCardView itemCard;
    @NonNull
    public final MaterialTextView amountText;
    @NonNull
    public final MaterialTextView dateText;
    @NonNull
    public final LinearLayout detailsLayout;
    @NonNull
    public final MaterialTextView noteText;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final LinearLayout summaryLayout;
    @NonNull
    public final MaterialButton saveButton;
    @NonNull
    public final LinearLayout itemsLayout;
    @NonNull
    public final MaterialTextView totalText;
    @NonNull
    public final LinearLayout subtotalLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final androidx.cardview.widget.CardView summaryCard;
    @NonNull
    public final ImageView thumbnailImage;
    /**
     * Found like the other views, by id under root, so it is a nested CoordinatorLayout and not
     * the root, which bind requires to be a RelativeLayout.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final MaterialButton submitButton;
    @NonNull
    public final MaterialTextView statusText;
    @NonNull
    public final LinearLayout statusLayout;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final MaterialTextView emptyText;
    @NonNull
    public final MaterialTextView hintText;
    @NonNull
    public final MaterialButton retryButton;
    @NonNull
    public final MaterialTextView errorText;
    @NonNull
    public final MaterialTextView labelText;
    @NonNull
    public final MaterialTextView detailText;
    @NonNull
    public final RelativeLayout footerContainer;
    @NonNull
    public final MaterialTextView totalLabel;

    /**
     * Private, so the only way to get an instance is through bind, which checks that no argument
     * is null. The parameter order must match both the field list and the argument list of the new
     * call at the end of bind. Several parameters share a type (MaterialTextView, LinearLayout),
     * so putting two of them in the wrong order would still compile but would wire the wrong view
     * to a field.
     */
    private ReceiptBinding(
            @NonNull RelativeLayout root,
            @NonNull ImageButton closeButton,
            @NonNull MaterialButton primaryButton,
            @NonNull LinearLayout contentLayout,
            @NonNull MaterialTextView titleText,
            @NonNull LinearLayout headerLayout,
            @NonNull ImageView headerImage,
            @NonNull MaterialButton secondaryButton,
            @NonNull LinearLayout footerLayout,
            @NonNull MaterialTextView footerText,
            @NonNull LinearLayout actionLayout,
            @NonNull ImageButton menuButton,
            @NonNull LinearLayout menuLayout,
            @NonNull androidx.cardview.widget.CardView cardView,
            @NonNull ImageView logoImage,
            @NonNull RelativeLayout toolbarLayout,
            @NonNull ImageView iconImage,
            @NonNull LinearLayout listLayout,
            @NonNull ViewPager2 pager,
            @NonNull MaterialCardView itemCard,
            @NonNull MaterialTextView amountText,
            @NonNull MaterialTextView dateText,
            @NonNull LinearLayout detailsLayout,
            @NonNull MaterialTextView noteText,
            @NonNull RelativeLayout bottomLayout,
            @NonNull LinearLayout summaryLayout,
            @NonNull MaterialButton saveButton,
            @NonNull LinearLayout itemsLayout,
            @NonNull MaterialTextView totalText,
            @NonNull LinearLayout subtotalLayout,
            @NonNull ScrollView scrollView,
            @NonNull androidx.cardview.widget.CardView summaryCard,
            @NonNull ImageView thumbnailImage,
            @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
            @NonNull MaterialButton submitButton,
            @NonNull MaterialTextView statusText,
            @NonNull LinearLayout statusLayout,
            @NonNull LinearLayout emptyLayout,
            @NonNull MaterialTextView emptyText,
            @NonNull MaterialTextView hintText,
            @NonNull MaterialButton retryButton,
            @NonNull MaterialTextView errorText,
            @NonNull MaterialTextView labelText,
            @NonNull MaterialTextView detailText,
            @NonNull RelativeLayout footerContainer,
            @NonNull MaterialTextView totalLabel) {
        // Plain assignments with no copying or checks. The references stay tied to the same view
        // objects that bind found.
        this.root = root;
        this.closeButton = closeButton;
        this.primaryButton = primaryButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.headerImage = headerImage;
        this.secondaryButton = secondaryButton;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.actionLayout = actionLayout;
        this.menuButton = menuButton;
        this.menuLayout = menuLayout;
        this.cardView = cardView;
        this.logoImage = logoImage;
        this.toolbarLayout = toolbarLayout;
        this.iconImage = iconImage;
        this.listLayout = listLayout;
        this.pager = pager;
        this.itemCard = itemCard;
        this.amountText = amountText;
        this.dateText = dateText;
        this.detailsLayout = detailsLayout;
        this.noteText = noteText;
        this.bottomLayout = bottomLayout;
        this.summaryLayout = summaryLayout;
        this.saveButton = saveButton;
        this.itemsLayout = itemsLayout;
        this.totalText = totalText;
        this.subtotalLayout = subtotalLayout;
        this.scrollView = scrollView;
        this.summaryCard = summaryCard;
        this.thumbnailImage = thumbnailImage;
        this.coordinatorLayout = coordinatorLayout;
        this.submitButton = submitButton;
        this.statusText = statusText;
        this.statusLayout = statusLayout;
        this.emptyLayout = emptyLayout;
        this.emptyText = emptyText;
        this.hintText = hintText;
        this.retryButton = retryButton;
        this.errorText = errorText;
        this.labelText = labelText;
        this.detailText = detailText;
        this.footerContainer = footerContainer;
        this.totalLabel = totalLabel;
    }

    /**
     * Covariant override of ViewBinding.getRoot, so callers get a RelativeLayout without a cast.
     * The usual pattern is to pass this view to setContentView or return it from onCreateView.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Builds the tree from R.layout.receipt and returns its binding. With attachToParent false the
     * parent is only used to build layout params, and the caller is expected to add the root
     * itself. With true, the root is added to parent, so parent must be non-null in that case.
     */
    @NonNull
    public static ReceiptBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToParent false even when attaching is requested. With a non-null
        // parent this still produces layout params suited to that parent, and inflate then returns
        // the layout's own root instead of the parent. That keeps the value passed to bind the
        // RelativeLayout it casts to.
        View root = inflater.inflate(R.layout.receipt, parent, false);
        // Attaching is done here by hand because the inflate call above never attaches. addView
        // appends the root as the last child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Hands the new tree to the same lookup path used for trees inflated elsewhere, so a
        // missing view causes the same exception here as in bind.
        return bind(root);
    }

    /**
     * Resolves every view the binding exposes from rootView and wraps them in a new binding. It
     * throws NullPointerException if any id is not found, and ClassCastException if rootView is
     * not a RelativeLayout or a found view is not of the declared type.
     */
    @NonNull
    public static ReceiptBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the exception message after the block can read the
        // id of the lookup that failed.
        int id;
        // Any break leaves this block and skips the return, so control only reaches the throw
        // below when a lookup fails. Lookups run top to bottom and stop at the first null. For
        // example, if close_button is found but primary_button is not, id still holds
        // R.id.primary_button when the break runs.
        missingId: {
            id = R.id.close_button;
            // ViewBindings.findChildViewById searches the children of rootView by id and returns
            // null when nothing matches. The result is assigned to the declared type, so a view
            // found under this id with another class fails with a ClassCastException rather than a
            // null.
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            // A null here, as in every check below, means the layout has no view with this id
            // under rootView.
            if (closeButton == null) {
                break missingId;
            }

            // Each lookup first stores its id in id and only then searches. That order is what
            // lets the throw report the exact id that was missing.
            id = R.id.primary_button;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.header_image;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.footer_text;
            MaterialTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.action_layout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.menu_button;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.menu_layout;
            LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuLayout == null) {
                break missingId;
            }

            // The local here and summaryCard below use the fully qualified AndroidX CardView name.
            // This matches their field and constructor parameter types, so the assignment compiles
            // without a cast.
            id = R.id.card_view;
            androidx.cardview.widget.CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.list_layout;
            LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout == null) {
                break missingId;
            }

            // The id name and the field name are the same here, unlike most other entries, which
            // map a snake_case id to a camelCase field.
            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.item_card;
            MaterialCardView itemCard = ViewBindings.findChildViewById(rootView, id);
            if (itemCard == null) {
                break missingId;
            }

            id = R.id.amount_text;
            MaterialTextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = R.id.date_text;
            MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.details_layout;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = R.id.note_text;
            MaterialTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.summary_layout;
            LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = R.id.save_button;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.items_layout;
            LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemsLayout == null) {
                break missingId;
            }

            id = R.id.total_text;
            MaterialTextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }

            id = R.id.subtotal_layout;
            LinearLayout subtotalLayout = ViewBindings.findChildViewById(rootView, id);
            if (subtotalLayout == null) {
                break missingId;
            }

            // The ScrollView is found by id under rootView like the rest, so it does not have to
            // be the root. It still has to match the ScrollView type exactly.
            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.summary_card;
            androidx.cardview.widget.CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
            if (summaryCard == null) {
                break missingId;
            }

            id = R.id.thumbnail_image;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            // Like the other nested containers, this only needs to exist somewhere under rootView;
            // its own children are not checked unless they appear in this list.
            id = R.id.coordinator_layout;
            androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            id = R.id.submit_button;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.status_text;
            MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.status_layout;
            LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.empty_text;
            MaterialTextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.retry_button;
            MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.error_text;
            MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.label_text;
            MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.footer_container;
            RelativeLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            // Last lookup. If this one passes, every id in the list has been found and execution
            // falls through to the return.
            id = R.id.total_label;
            MaterialTextView totalLabel = ViewBindings.findChildViewById(rootView, id);
            if (totalLabel == null) {
                break missingId;
            }

            // The cast of rootView to RelativeLayout happens only after every lookup has
            // succeeded. So when views are missing, that is reported before a root of the wrong
            // type. The argument order here must line up with the constructor's parameter order.
            return new ReceiptBinding((RelativeLayout) rootView, closeButton, primaryButton,
                    contentLayout, titleText, headerLayout, headerImage, secondaryButton,
                    footerLayout, footerText, actionLayout, menuButton, menuLayout, cardView,
                    logoImage, toolbarLayout, iconImage, listLayout, pager, itemCard, amountText,
                    dateText, detailsLayout, noteText, bottomLayout, summaryLayout, saveButton,
                    itemsLayout, totalText, subtotalLayout, scrollView, summaryCard, thumbnailImage,
                    coordinatorLayout, submitButton, statusText, statusLayout, emptyLayout,
                    emptyText, hintText, retryButton, errorText, labelText, detailText,
                    footerContainer, totalLabel);
        }
        // Turns the failing numeric id into its full resource name, of the form
        // package:type/entry, through the resources of rootView, so the message reads as a name
        // instead of a bare integer. getResourceName throws Resources.NotFoundException if id has
        // no name.
        String missingId = Integer.parseInt("0") != 0 ? null : rootView.getResources().getResourceName(id);
        // The lookups end in this exception rather than returning null, so a layout that lacks any
        // required id fails at bind time. Without it, the failure would only show later, when a
        // caller first uses the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
