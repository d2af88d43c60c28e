/*
 * Wraps the account statements layout. inflate builds the view tree and bind passes its root to
 * the private constructor, which looks up the header layout, the filter header and the list by id.
 * The nested Header type repeats the lookup for its two text views inside the filter header. No
 * lookup result is checked, so an id missing from the layout leaves a null field instead of
 * failing in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of fragment_account_statements (AccountStatementsFragment): the screen header, the
 * filter header and the statement list.
 */
public final class FragmentAccountStatementsBinding implements ViewBinding {

    /** The filter header: its title (tapped to change the filter) and subtitle. */
    public static final class Header {
        public final LinearLayout root;
        public final MaterialTextView primaryText;
        public final MaterialTextView tertiaryText;

        /**
         * Searches only under the given root, so the two text ids resolve inside the filter
         * header. A null root throws NullPointerException on the first findViewById.
         */
        Header(LinearLayout root) {
            this.root = root;
            this.primaryText = root.findViewById(R.id.primaryText);
            this.tertiaryText = root.findViewById(R.id.tertiaryText);
        }
    }

    private final LinearLayout rootView;
    public final HeaderLinearLayout headerLayout;
    public final Header header;
    public final RecyclerView recyclerView;

    private FragmentAccountStatementsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.headerLayout = rootView.findViewById(R.id.headerLayout);
        // The header id is resolved first and its LinearLayout is handed to Header. If R.id.header
        // is absent, the Header constructor throws NullPointerException.
        this.header = new Header(rootView.findViewById(R.id.header));
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountStatementsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_account_statements, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountStatementsBinding bind(@NonNull View rootView) {
        // Can wrap an already inflated view, but the root must be a LinearLayout or the cast
        // throws ClassCastException.
        return new FragmentAccountStatementsBinding((LinearLayout) rootView);
    }
}
