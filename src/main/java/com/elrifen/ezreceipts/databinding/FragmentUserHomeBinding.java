/*
 * Ties the user home layout's child views to public fields, all looked up once when the binding is
 * built. inflate creates the tree detached, attaches it only on request, and hands the root to
 * bind, which just casts it and constructs the binding. No lookup is checked, so a field is null
 * whenever its id is absent from the layout, and callers must allow for that.
 */
package com.elrifen.ezreceipts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

/**
 * View binding of fragment_user_home (UserHomeFragment).
 */
public final class FragmentUserHomeBinding implements ViewBinding {

    /**
     * The root is a ScrollView, which matches getRoot's return type.
     */
    private final ScrollView rootView;
    public final HeaderLinearLayout headerLayout;
    public final TextView greetingText;
    public final ProgressBar loadingIndicator;
    public final TextView errorText;
    public final LinearLayout balancesList;
    public final TextView marketplaceBanner;
    public final ViewPager2 marketplaceCarousel;
    public final TextView needReceiptsText;
    public final TextView claimInProcessText;
    public final LinearLayout recentClaimsList;
    public final TextView recentClaimsEmpty;
    public final Button viewAllClaimsButton;
    public final Button submitClaimButton;
    public final Button settingsButton;

    /**
     * Each field is filled by an id search under the scroll view. Unlike a checked bind, an id
     * that is not present leaves its field null instead of throwing.
     */
    private FragmentUserHomeBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.headerLayout = rootView.findViewById(R.id.headerLayout);
        this.greetingText = rootView.findViewById(R.id.greetingText);
        this.loadingIndicator = rootView.findViewById(R.id.loadingIndicator);
        this.errorText = rootView.findViewById(R.id.errorText);
        this.balancesList = rootView.findViewById(R.id.balancesList);
        this.marketplaceBanner = rootView.findViewById(R.id.marketplaceBanner);
        this.marketplaceCarousel = rootView.findViewById(R.id.marketplaceCarousel);
        this.needReceiptsText = rootView.findViewById(R.id.needReceiptsText);
        this.claimInProcessText = rootView.findViewById(R.id.claimInProcessText);
        this.recentClaimsList = rootView.findViewById(R.id.recentClaimsList);
        this.recentClaimsEmpty = rootView.findViewById(R.id.recentClaimsEmpty);
        this.viewAllClaimsButton = rootView.findViewById(R.id.viewAllClaimsButton);
        this.submitClaimButton = rootView.findViewById(R.id.submitClaimButton);
        this.settingsButton = rootView.findViewById(R.id.settingsButton);
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the root take the parent's layout
        // params. Attaching happens on the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_user_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUserHomeBinding bind(@NonNull View rootView) {
        // bind can wrap a tree inflated elsewhere, but that root must be a ScrollView or the cast
        // throws ClassCastException.
        return new FragmentUserHomeBinding((ScrollView) rootView);
    }
}
