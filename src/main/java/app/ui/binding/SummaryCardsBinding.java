/*
 * Binds the five text views and two cards of the summary_cards layout to public fields under a
 * RelativeLayout root. inflate creates the layout unattached, adds it to parent only when
 * attachToParent is true, and calls bind on the new root. bind fetches the seven children by
 * resource id in the order the fields are declared. On the first null it throws a
 * NullPointerException naming that id, and with no catch it never returns null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class SummaryCardsBinding implements ViewBinding {

    /**
     * The view passed to bind, cast to RelativeLayout; it is what getRoot returns.
     */
    private final RelativeLayout root;

    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialTextView amountText;
    public final MaterialTextView dateText;
    public final MaterialTextView statusText;
    /**
     * The cards are fetched after all the text views, so if a text view and a card are both
     * missing, only the text view is reported.
     */
    public final MaterialCardView firstCard;
    public final MaterialCardView secondCard;

    private SummaryCardsBinding(
        RelativeLayout root,
        MaterialTextView titleText,
        MaterialTextView subtitleText,
        MaterialTextView amountText,
        MaterialTextView dateText,
        MaterialTextView statusText,
        MaterialCardView firstCard,
        MaterialCardView secondCard
    ) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
    }

    /**
     * Seven lookups run in sequence, and a null at step n skips steps n+1 through 7 and the
     * constructor. For example, if summary_date_text is missing, id stays summary_date_text, and
     * the status text and both cards are never looked up.
     */
    public static SummaryCardsBinding bind(View view) {
        int id;
        missingId: {
        id = ResourceIds.summary_title_text;
        MaterialTextView titleText = (MaterialTextView) ViewFinder.findViewById(view, id);
        if (titleText == null) {
            break missingId;
        }

        id = ResourceIds.summary_subtitle_text;
        MaterialTextView subtitleText = (MaterialTextView) ViewFinder.findViewById(view, id);
        if (subtitleText == null) {
            break missingId;
        }

        id = ResourceIds.summary_amount_text;
        MaterialTextView amountText = (MaterialTextView) ViewFinder.findViewById(view, id);
        if (amountText == null) {
            break missingId;
        }

        id = ResourceIds.summary_date_text;
        MaterialTextView dateText = (MaterialTextView) ViewFinder.findViewById(view, id);
        if (dateText == null) {
            break missingId;
        }

        id = ResourceIds.summary_status_text;
        MaterialTextView statusText = (MaterialTextView) ViewFinder.findViewById(view, id);
        if (statusText == null) {
            break missingId;
        }

        id = ResourceIds.first_card;
        MaterialCardView firstCard = (MaterialCardView) ViewFinder.findViewById(view, id);
        if (firstCard == null) {
            break missingId;
        }

        id = ResourceIds.second_card;
        MaterialCardView secondCard = (MaterialCardView) ViewFinder.findViewById(view, id);
        if (secondCard == null) {
            break missingId;
        }

        // Reached only when all seven lookups returned non-null views; the root cast throws
        // ClassCastException if view is not a RelativeLayout.
        return new SummaryCardsBinding(
            (RelativeLayout) view,
            titleText,
            subtitleText,
            amountText,
            dateText,
            statusText,
            firstCard,
            secondCard);
        }

        // parseInt yields 0, so the resource name always comes from getResourceName for the
        // failing id.
        String resourceName = Integer.parseInt("0") != 0 ? null : view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static SummaryCardsBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // Inflating with attach false keeps the returned view as the layout root, which bind casts
        // to RelativeLayout.
        View root = inflater.inflate(LayoutIds.summary_cards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
