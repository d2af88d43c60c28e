/*
 * Binds the PIN setup screen. inflate builds the tree from LayoutIds.pinSetup, and bind finds
 * seven required children, among them a PinView, a ScrollView and the confirm and cancel buttons,
 * then stores them with the root narrowed to RelativeLayout. Lookups follow the order of the
 * constructor's parameters, and the first absent child ends binding with a NullPointerException
 * naming its resource. A FragmentPinSetupBinding$NullPointerException raised while binding is
 * caught, and bind and inflate then return null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.a_framework.ui.view.edittext.PinView;
import com.elrifen.ezreceipts.databinding.FragmentPinSetupBinding$NullPointerException;

public final class PinSetupBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to RelativeLayout; reachable only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final MaterialTextView messageText;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final PinView pinView;

    @NonNull
    public final MaterialButton cancelButton;

    private PinSetupBinding(@NonNull RelativeLayout rootView, @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText, @NonNull MaterialButton confirmButton,
            @NonNull MaterialTextView messageText, @NonNull ScrollView scrollView,
            @NonNull PinView pinView, @NonNull MaterialButton cancelButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.scrollView = scrollView;
        this.pinView = pinView;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * May return null, since it returns whatever bind returns. The root is always inflated
     * unattached and only added to parent afterwards, so attachToParent true with a null parent
     * throws from addView.
     */
    public static PinSetupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.pinSetup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PinSetupBinding bind(@NonNull View rootView) {
        try {
            // A missing view breaks out of the block to the error below.
            int id;
            // id is written just before each search, so the error names exactly the child that was
            // missing. If the title and subtitle are found but no view has
            // ResourceIds.confirmButton, the message names that resource and the four later ids
            // are never searched.
            missingId: {
                id = ResourceIds.pinTitleText;
                MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText == null) {
                    break missingId;
                }

                id = ResourceIds.pinSubtitleText;
                MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText == null) {
                    break missingId;
                }

                id = ResourceIds.confirmButton;
                MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
                if (confirmButton == null) {
                    break missingId;
                }

                id = ResourceIds.pinMessageText;
                MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
                if (messageText == null) {
                    break missingId;
                }

                id = ResourceIds.scrollView;
                ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                if (scrollView == null) {
                    break missingId;
                }

                id = ResourceIds.pinView;
                PinView pinView = ViewBindings.findChildViewById(rootView, id);
                if (pinView == null) {
                    break missingId;
                }

                id = ResourceIds.pinCancelButton;
                MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
                if (cancelButton == null) {
                    break missingId;
                }

                // Every reference passed here was checked for null above, which is what lets the
                // fields carry @NonNull. The RelativeLayout cast is the last step that can fail.
                return new PinSetupBinding((RelativeLayout) rootView, titleText, subtitleText,
                        confirmButton, messageText, scrollView, pinView, cancelButton);
            }
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } catch (FragmentPinSetupBinding$NullPointerException e) {
            return null;
        }
    }
}
