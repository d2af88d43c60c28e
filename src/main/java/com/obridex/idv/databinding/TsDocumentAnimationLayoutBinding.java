/*
 * Gives typed access to the two ImageViews of the ts_document_animation_layout layout, whose root
 * is a ConstraintLayout. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up document_back, then document_front, and builds the binding only if both exist.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obridex.idv.R;

public final class TsDocumentAnimationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView documentBack;

  @NonNull
  public final ImageView documentFront;

  private TsDocumentAnimationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView documentBack, @NonNull ImageView documentFront) {
    this.rootView = rootView;
    this.documentBack = documentBack;
    this.documentFront = documentFront;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TsDocumentAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TsDocumentAnimationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater, so the view bound is always the inflated root, not
    // the parent.
    View root = inflater.inflate(R.layout.ts_document_animation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TsDocumentAnimationLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break exits with id naming the lookup that failed; if document_back is absent,
    // document_front is never searched.
    missingId: {
      id = R.id.document_back;
      ImageView documentBack = ViewBindings.findChildViewById(rootView, id);
      if (documentBack == null) {
        break missingId;
      }

      id = R.id.document_front;
      ImageView documentFront = ViewBindings.findChildViewById(rootView, id);
      if (documentFront == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new TsDocumentAnimationLayoutBinding((ConstraintLayout) rootView, documentBack,
          documentFront);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
