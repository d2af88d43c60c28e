/*
 * Builds a binding for the t_s_regular_base_view layout. The inflate overloads create the view
 * tree from that resource, optionally add it to a parent, and pass the root to bind. bind casts
 * the root once and stores the same FrameLayout object in both fields.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;

public final class TSRegularBaseViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout regularBaseViewContainer;

  private TSRegularBaseViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout regularBaseViewContainer) {
    this.rootView = rootView;
    this.regularBaseViewContainer = regularBaseViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TSRegularBaseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TSRegularBaseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root rather than the parent, and
    // attaching is done by hand below; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.t_s_regular_base_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TSRegularBaseViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made because the container is the root itself, so a root of any other
    // class fails this cast.
    FrameLayout regularBaseViewContainer = (FrameLayout) rootView;

    return new TSRegularBaseViewBinding((FrameLayout) rootView, regularBaseViewContainer);
  }
}
