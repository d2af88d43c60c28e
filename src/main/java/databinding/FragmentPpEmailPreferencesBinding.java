/*
 * Inflates the email preferences layout and binds its header layout, the authorization layout and
 * the ScrollView around the content. bind uses plain findViewById for all three lookups. It then
 * checks them together and throws one message naming the layout if any is null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.view.PrefAndCertAuthorizationLayout;

/** Binding of fragment_pp_email_preferences: the option rows, the authorization texts and their scroll. */
public final class FragmentPpEmailPreferencesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final PrefAndCertAuthorizationLayout authorizationLayout;
    @NonNull
    public final ScrollView contentScroll;

    private FragmentPpEmailPreferencesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
            @NonNull PrefAndCertAuthorizationLayout authorizationLayout, @NonNull ScrollView contentScroll) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.authorizationLayout = authorizationLayout;
        this.contentScroll = contentScroll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPpEmailPreferencesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_pp_email_preferences, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPpEmailPreferencesBinding bind(@NonNull View rootView) {
        // View.findViewById returns the view itself when its id matches, so unlike
        // ViewBindings.findChildViewById these lookups can succeed on rootView.
        LinearLayout headerLayout = rootView.findViewById(R.id.headerLayout);
        PrefAndCertAuthorizationLayout authorizationLayout = rootView.findViewById(R.id.authorizationLayout);
        ScrollView contentScroll = rootView.findViewById(R.id.contentScroll);
        // All three lookups have run before this check; one null is enough to throw, and the
        // message does not say which.
        if (headerLayout == null || authorizationLayout == null || contentScroll == null) {
            throw new NullPointerException("Missing required view in fragment_pp_email_preferences");
        }
        // The cast requires the layout's top element to be a LinearLayout; headerLayout is a
        // separate LinearLayout found by id.
        return new FragmentPpEmailPreferencesBinding((LinearLayout) rootView, headerLayout, authorizationLayout, contentScroll);
    }
}
