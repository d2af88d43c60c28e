/*
 * Inflates the t_s_vid_wizard_activity_layout resource and binds an app bar, a fragment container
 * and a title text view into final public fields. The inflate overloads create the tree,
 * optionally attach it, and call bind. bind checks each id in order and returns a binding only
 * when all three views are found. Otherwise it throws NullPointerException naming the first id
 * that is missing.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TSVidWizardActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final TextView screenTitle;

  private TSVidWizardActivityLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FragmentContainerView navHostFragment,
      @NonNull TextView screenTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.navHostFragment = navHostFragment;
    this.screenTitle = screenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TSVidWizardActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TSVidWizardActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than the parent; with attachToParent
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.t_s_vid_wizard_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TSVidWizardActivityLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      // The cast requires the view under nav_host_fragment to be a FragmentContainerView; a view
      // of any other class throws ClassCastException instead of the missing-view error.
      FragmentContainerView navHostFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.screen_title;
      TextView screenTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      // Example: if the app bar and fragment container exist but screen_title does not, the block
      // is left here with id equal to R.id.screen_title.
      if (screenTitle == null) {
        break missingId;
      }

      return new TSVidWizardActivityLayoutBinding((ConstraintLayout) rootView, appBarLayout,
          navHostFragment, screenTitle);
    }
    // Only a break reaches this line, so id names the failed lookup; getResourceName converts it
    // into the readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
