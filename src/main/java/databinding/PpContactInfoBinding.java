/*
 * Inflates the contact information layout and binds its scroll view, the form inside it and the
 * save and cancel buttons. The form is grouped into a nested Content object holding the inner
 * LinearLayout, the bubble text and the ContactInfoInputView. bind looks up all six views with
 * findViewById and throws one layout-named exception if any is null. Otherwise it builds Content
 * first and passes it, with the other views, to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.view.contact_info.ContactInfoInputView;

/** Binding of pp_contact_info: the form (content, in its scroll) and the save / cancel buttons. */
public final class PpContactInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Holds the ScrollView found by R.id.scroll_view; the form inside it is reached through
     * content.
     */
    @NonNull
    public final ScrollView contentLayout;
    @NonNull
    public final Content content;
    @NonNull
    public final Button saveButton;
    @NonNull
    public final Button cancelButton;

    /** The form inside the scroll: the bubble text and the input fields. */
    public static final class Content {
        /**
         * The LinearLayout found by R.id.content, which contains the bubble text and the input
         * view.
         */
        @NonNull
        public final LinearLayout root;
        @NonNull
        public final TextView contactInfoBubbleText;
        @NonNull
        public final ContactInfoInputView contactInfoInputView;

        Content(@NonNull LinearLayout root, @NonNull TextView contactInfoBubbleText, @NonNull ContactInfoInputView contactInfoInputView) {
            this.root = root;
            this.contactInfoBubbleText = contactInfoBubbleText;
            this.contactInfoInputView = contactInfoInputView;
        }
    }

    private PpContactInfoBinding(@NonNull LinearLayout rootView, @NonNull ScrollView contentLayout, @NonNull Content content,
            @NonNull Button saveButton, @NonNull Button cancelButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.content = content;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PpContactInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pp_contact_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PpContactInfoBinding bind(@NonNull View rootView) {
        ScrollView contentLayout = rootView.findViewById(R.id.scroll_view);
        LinearLayout content = rootView.findViewById(R.id.content);
        TextView bubble = rootView.findViewById(R.id.contact_info_bubble_text);
        ContactInfoInputView input = rootView.findViewById(R.id.contact_info_input_view);
        // The save and cancel buttons are bound to btn_save_changes and btn_discard_changes, the
        // same ids the reimbursement binding uses for its save and discard buttons.
        Button save = rootView.findViewById(R.id.btn_save_changes);
        Button cancel = rootView.findViewById(R.id.btn_discard_changes);
        // All six lookups run before this single check; the message names the layout but not which
        // of the six was null.
        if (contentLayout == null || content == null || bubble == null || input == null || save == null || cancel == null) {
            throw new NullPointerException("Missing required view in pp_contact_info");
        }
        return new PpContactInfoBinding((LinearLayout) rootView, contentLayout, new Content(content, bubble, input), save, cancel);
    }
}
