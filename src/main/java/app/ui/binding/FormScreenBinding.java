/*
 * Gives typed access to the twenty-three child views of the form_screen layout plus a nested
 * SummaryRowBinding for its included section, under a RelativeLayout root. inflate creates the
 * layout unattached, attaches it to parent only on request, then passes the root to bind. bind
 * looks the children up by resource id one after another, stops at the first null with a
 * NullPointerException that names that resource, and builds the binding only after all are found.
 * Several fields come from ids whose names differ from the field names, such as avatar_image,
 * row_layout and photo_image, which DetailCardBinding also looks up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class FormScreenBinding implements ViewBinding {

    /**
     * The layout root as passed to bind; a RelativeLayout here, unlike the ConstraintLayout roots
     * of the chooser and detail bindings.
     */
    private final RelativeLayout root;

    public final ShapeableImageView avatarImage;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    /**
     * Typed as a plain TextView while the title and subtitle are MaterialTextView, so the cast in
     * bind must match the view class the layout actually declares.
     */
    public final TextView statusText;
    public final MaterialDivider divider;
    /**
     * Each input field is paired with its TextInputLayout; both are looked up separately, input
     * first, so a missing input is reported before its layout is checked.
     */
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final RelativeLayout rowLayout;
    public final ImageView iconImage;
    public final ShapeableImageView photoImage;
    public final LinearLayout detailsRow;
    public final ImageView detailsIcon;
    public final MaterialTextView detailsText;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailLayout;
    /**
     * The phone row binds only a row and an icon, with no input or TextInputLayout, unlike the
     * name, email and address groups.
     */
    public final RelativeLayout phoneRow;
    public final ImageView phoneIcon;
    public final LinearLayout addressRow;
    public final ImageView addressIcon;
    public final TextInputEditText addressInput;
    public final TextInputLayout addressLayout;
    /**
     * The scroll container is a separate field from root; root stays the RelativeLayout cast in
     * bind.
     */
    public final ScrollView scrollView;
    /**
     * Built from the form_included_section view through SummaryRowBinding.bind, the same nested
     * binding type that DetailCardBinding holds.
     */
    public final SummaryRowBinding includedSection;
    public final MaterialButton saveButton;

    /**
     * Private, with bind as the only caller; bind passes its arguments in field order, so any
     * reordering here must be matched in the constructor call there.
     */
    private FormScreenBinding(
        RelativeLayout root,
        ShapeableImageView avatarImage,
        MaterialTextView titleText,
        MaterialTextView subtitleText,
        TextView statusText,
        MaterialDivider divider,
        TextInputEditText nameInput,
        TextInputLayout nameLayout,
        RelativeLayout rowLayout,
        ImageView iconImage,
        ShapeableImageView photoImage,
        LinearLayout detailsRow,
        ImageView detailsIcon,
        MaterialTextView detailsText,
        TextInputEditText emailInput,
        TextInputLayout emailLayout,
        RelativeLayout phoneRow,
        ImageView phoneIcon,
        LinearLayout addressRow,
        ImageView addressIcon,
        TextInputEditText addressInput,
        TextInputLayout addressLayout,
        ScrollView scrollView,
        SummaryRowBinding includedSection,
        MaterialButton saveButton
    ) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.divider = divider;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.rowLayout = rowLayout;
        this.iconImage = iconImage;
        this.photoImage = photoImage;
        this.detailsRow = detailsRow;
        this.detailsIcon = detailsIcon;
        this.detailsText = detailsText;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.phoneRow = phoneRow;
        this.phoneIcon = phoneIcon;
        this.addressRow = addressRow;
        this.addressIcon = addressIcon;
        this.addressInput = addressInput;
        this.addressLayout = addressLayout;
        this.scrollView = scrollView;
        this.includedSection = includedSection;
        this.saveButton = saveButton;
    }

    /**
     * view is cast to RelativeLayout only after every lookup succeeds, so a wrong root type shows
     * up as ClassCastException rather than as a missing-view error.
     */
    public static FormScreenBinding bind(View view) {
        int id;
        // Any null lookup breaks out of this block with id left at that step's resource. For
        // example, with every view present up to email_input but no email_layout, id is
        // email_layout at the break and the exception message names it.
        missingId: {
        id = ResourceIds.avatar_image;
        ShapeableImageView avatarImage = (ShapeableImageView) ViewFinder.findViewById(view, id);
        if (avatarImage == null) {
            break missingId;
        }

        id = ResourceIds.form_title_text;
        MaterialTextView titleText = (MaterialTextView) ViewFinder.findViewById(view, id);
        if (titleText == null) {
            break missingId;
        }

        id = ResourceIds.form_subtitle_text;
        MaterialTextView subtitleText = (MaterialTextView) ViewFinder.findViewById(view, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = ResourceIds.form_status_text;
        TextView statusText = (TextView) ViewFinder.findViewById(view, id);
        if (statusText == null) {
            break missingId;
        }

        id = ResourceIds.form_divider;
        MaterialDivider divider = (MaterialDivider) ViewFinder.findViewById(view, id);
        if (divider == null) {
            break missingId;
        }

        // The name input is looked up before its name_layout container, following the same
        // input-then-layout order as the email and address groups.
        id = ResourceIds.name_input;
        TextInputEditText nameInput = (TextInputEditText) ViewFinder.findViewById(view, id);
        if (nameInput == null) {
            break missingId;
        }

        id = ResourceIds.name_layout;
        TextInputLayout nameLayout = (TextInputLayout) ViewFinder.findViewById(view, id);
        if (nameLayout == null) {
            break missingId;
        }

        // The same row_layout id that the detail card stores as leftLayout; here the view becomes
        // rowLayout.
        id = ResourceIds.row_layout;
        RelativeLayout rowLayout = (RelativeLayout) ViewFinder.findViewById(view, id);
        if (rowLayout == null) {
            break missingId;
        }

        id = ResourceIds.icon_image;
        ImageView iconImage = (ImageView) ViewFinder.findViewById(view, id);
        if (iconImage == null) {
            break missingId;
        }

        id = ResourceIds.photo_image;
        ShapeableImageView photoImage = (ShapeableImageView) ViewFinder.findViewById(view, id);
        if (photoImage == null) {
            break missingId;
        }

        id = ResourceIds.details_row;
        LinearLayout detailsRow = (LinearLayout) ViewFinder.findViewById(view, id);
        if (detailsRow == null) {
            break missingId;
        }

        id = ResourceIds.details_icon;
        ImageView detailsIcon = (ImageView) ViewFinder.findViewById(view, id);
        if (detailsIcon == null) {
            break missingId;
        }

        id = ResourceIds.details_text;
        MaterialTextView detailsText = (MaterialTextView) ViewFinder.findViewById(view, id);
        if (detailsText == null) {
            break missingId;
        }

        id = ResourceIds.email_input;
        TextInputEditText emailInput = (TextInputEditText) ViewFinder.findViewById(view, id);
        if (emailInput == null) {
            break missingId;
        }

        id = ResourceIds.email_layout;
        TextInputLayout emailLayout = (TextInputLayout) ViewFinder.findViewById(view, id);
        if (emailLayout == null) {
            break missingId;
        }

        // phone_row is a RelativeLayout while the details and address rows are LinearLayout, so
        // each cast has to match its own row's class.
        id = ResourceIds.phone_row;
        RelativeLayout phoneRow = (RelativeLayout) ViewFinder.findViewById(view, id);
        if (phoneRow == null) {
            break missingId;
        }

        id = ResourceIds.phone_icon;
        ImageView phoneIcon = (ImageView) ViewFinder.findViewById(view, id);
        if (phoneIcon == null) {
            break missingId;
        }

        id = ResourceIds.address_row;
        LinearLayout addressRow = (LinearLayout) ViewFinder.findViewById(view, id);
        if (addressRow == null) {
            break missingId;
        }

        id = ResourceIds.address_icon;
        ImageView addressIcon = (ImageView) ViewFinder.findViewById(view, id);
        if (addressIcon == null) {
            break missingId;
        }

        id = ResourceIds.address_input;
        TextInputEditText addressInput = (TextInputEditText) ViewFinder.findViewById(view, id);
        if (addressInput == null) {
            break missingId;
        }

        id = ResourceIds.address_layout;
        TextInputLayout addressLayout = (TextInputLayout) ViewFinder.findViewById(view, id);
        if (addressLayout == null) {
            break missingId;
        }

        // Looked up after every field it may contain, so a missing scroll view is reported only
        // when all earlier ids were found.
        id = ResourceIds.scroll_view;
        ScrollView scrollView = (ScrollView) ViewFinder.findViewById(view, id);
        if (scrollView == null) {
            break missingId;
        }

        id = ResourceIds.form_included_section;
        // Kept only long enough to build the nested binding below; the raw view is not stored in a
        // field.
        View includedSectionView = ViewFinder.findViewById(view, id);
        if (includedSectionView == null) {
            break missingId;
        }

        // The nested binding is created before the save button lookup, so a failure inside
        // SummaryRowBinding.bind surfaces before saveButton is checked.
        SummaryRowBinding includedSection = SummaryRowBinding.bind(includedSectionView);
        // Integer.parseInt("0") is always 0, so only the else branch runs.
        if (Integer.parseInt("0") != 0) {
            id = 1;
            includedSection = null;
        } else {
            // Assigns id right before the last lookup, so a missing save button is reported as
            // save_button.
            id = ResourceIds.save_button;
        }
        MaterialButton saveButton = (MaterialButton) ViewFinder.findViewById(view, id);
        if (saveButton == null) {
            break missingId;
        }

        // Every view argument has passed its null check by this point, so the public view fields
        // of a constructed binding are never null.
        return new FormScreenBinding(
            (RelativeLayout) view,
            avatarImage,
            titleText,
            subtitleText,
            statusText,
            divider,
            nameInput,
            nameLayout,
            rowLayout,
            iconImage,
            photoImage,
            detailsRow,
            detailsIcon,
            detailsText,
            emailInput,
            emailLayout,
            phoneRow,
            phoneIcon,
            addressRow,
            addressIcon,
            addressInput,
            addressLayout,
            scrollView,
            includedSection,
            saveButton);
        }

        // parseInt yields 0, so the name always comes from getResourceName for the failing id;
        // with no catch here, the exception leaves both bind and inflate.
        String resourceName = Integer.parseInt("0") == 0 ? view.getResources().getResourceName(id) : null;
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FormScreenBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Passing false keeps the inflater from attaching, so root is the form's own
        // RelativeLayout; addView then attaches it only when asked.
        View root = inflater.inflate(LayoutIds.form_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the RelativeLayout that was passed to bind.
     */
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
